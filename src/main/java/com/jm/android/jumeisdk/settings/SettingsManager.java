/*
 * Facade over a SettingStore that StorageFactory picks from SettingsRegistry.storageType at
 * construction. The typed put and get overloads forward unchanged to that store. useType retargets
 * the store to another setting type by calling its remove with the value that store expects.
 * ProviderStorage receives the type's content URI and SharedPrefsStorage its preference file name.
 * useType returns this, so calls chain, e.g. useType(Type.USER).get("k", 0).
 */
package com.jm.android.jumeisdk.settings;

import android.content.Context;

import com.jm.android.jumeisdk.settings.factory.StorageFactory;
import com.jm.android.jumeisdk.settings.store.SettingStore;

public class SettingsManager {
    private SettingStore storage;

    public SettingsManager(Context context) {
        // storageType is read only here, so changing it later does not affect managers already
        // built.
        storage = StorageFactory.createStore(SettingsRegistry.storageType, context);
    }

    public void put(String key, String value) {
        storage.putString(key, value);
    }

    public void put(String key, int value) {
        storage.putInt(key, value);
    }

    public void put(String key, boolean value) {
        storage.putBoolean(key, value);
    }

    public void put(String key, long value) {
        storage.putLong(key, value);
    }

    public String get(String key, String defaultValue) {
        return storage.getString(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return storage.getInt(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return storage.getBoolean(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return storage.getLong(key, defaultValue);
    }

    public SettingsManager useType(SettingsRegistry.Type type) {
        return useType(type.toSettingType());
    }

    public SettingsManager useType(SettingsRegistry.SettingType type) {
        // A store of any other class is left pointing where it was.
        if (storage instanceof ProviderStorage) {
            storage.remove(SettingsRegistry.uris.get(type).toString());
        } else if (storage instanceof SharedPrefsStorage) {
            storage.remove(type.getName());
        }
        return this;
    }

}
