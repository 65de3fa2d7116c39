/*
 * Gives callers one settings API and sends every call to a storage that the factory chose from
 * JmSettingConfig.storageType when the manager was built. useDb points that storage at another
 * table or preference file, and the change stays for all later calls on this manager. Changing
 * storageType afterwards affects only managers created later.
 */
package com.jm.android.jumeisdk.settings;

import android.content.Context;
import android.net.Uri;

import com.jm.android.jumeisdk.settings.factory.StorageFactory;
import com.jm.android.jumeisdk.settings.storage.SettingStorage;

/**
 * [setting数据管理]
 */
public class SettingManager {
    private SettingStorage storage;

    public SettingManager(Context context) {
        // The storage type is read once here, so each manager keeps the backend it started with.
        storage = StorageFactory.create(JmSettingConfig.storageType, context);
    }

    public void putString(String key, String value) {
        storage.putString(key, value);
    }

    public void putInt(String key, int value) {
        storage.putInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        storage.putBoolean(key, value);
    }

    public void putLong(String key, long value) {
        storage.putLong(key, value);
    }

    public String getString(String key, String defaultValue) {
        return storage.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return storage.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return storage.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return storage.getLong(key, defaultValue);
    }

    /**
     * Each backend gets the source in the form it expects: the full provider URI for the database
     * storage, and the unchanged name as the preference file name. Returns this so calls can be
     * chained.
     */
    public SettingManager useDb(JmSettingConfig.DB_NAME dbName) {
        if (storage instanceof DbSettingStorage) {
            storage.setSource(JmSettingConfig.dbUris.get(dbName).toString());
        }else if (storage instanceof PrefSettingStorage) {
            storage.setSource(dbName.getName());
        }

        return this;
    }

    /**
     * Same as useDb, kept for chaining style.
     */
    public SettingManager withDb(JmSettingConfig.DB_NAME dbName) {
        return useDb(dbName);
    }

    public Uri getUri() {
        return storage.getUri();
    }
}
