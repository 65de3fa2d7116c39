/*
 * Builds storage backends from a type: create serves SettingManager with SettingStorage instances,
 * and createStore serves the SettingsRegistry stack with SettingStore instances.
 */
package com.jm.android.jumeisdk.settings.factory;

import android.content.Context;

import com.jm.android.jumeisdk.settings.DbSettingStorage;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.PrefSettingStorage;
import com.jm.android.jumeisdk.settings.ProviderStorage;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.jm.android.jumeisdk.settings.SharedPrefsStorage;
import com.jm.android.jumeisdk.settings.storage.SettingStorage;
import com.jm.android.jumeisdk.settings.store.SettingStore;

public class StorageFactory {

    /**
     * DB gives provider-backed storage and SP gives SharedPreferences storage; each call returns a
     * new instance.
     */
    public static SettingStorage create(JmSettingConfig.StorageType type, Context context) {
        SettingStorage settingStorage = null;
        switch (type) {
            case DB:
                settingStorage = new DbSettingStorage(context);
                break;
            case SP:
                settingStorage = new PrefSettingStorage(context);
                break;
            default:
                settingStorage = new PrefSettingStorage(context);
                break;
        }
        return settingStorage;
    }

    /**
     * The store of the SettingsManager stack: the settings provider for DB, SharedPreferences for
     * SP (the same split as create).
     */
    public static SettingStore createStore(SettingsRegistry.StorageType type, Context context) {
        // Only SP selects SharedPreferences, and any other type falls through to the provider
        // store.
        if (type == SettingsRegistry.StorageType.SP) {
            return new SharedPrefsStorage(context);
        }
        return new ProviderStorage(context);
    }
}
