package com.jm.android.jumeisdk.settings;

import android.content.Context;

/**
 * The settings of one store (table or preference file), chosen with open/useDb and its other
 * names; values are put and read like {@link SettingManager}'s.
 */
public class SettingsStore extends SettingManager {

    /** The stores, named as {@link JmSettingConfig.DB_NAME}. */
    public enum StoreName {
        HTTPHEAD, SELRELOR, USER, SOCIAL_COOKIE;

        public JmSettingConfig.DB_NAME toDbName() {
            return JmSettingConfig.DB_NAME.valueOf(name());
        }
    }

    public SettingsStore(Context context) {
        super(context);
    }

    @Override
    public SettingsStore useDb(JmSettingConfig.DB_NAME dbName) {
        super.useDb(dbName);
        return this;
    }

    public SettingsStore open(JmSettingConfig.DB_NAME dbName) {
        return useDb(dbName);
    }

    public SettingsStore setDbName(JmSettingConfig.DB_NAME dbName) {
        return useDb(dbName);
    }

    public SettingsStore selectDb(JmSettingConfig.DB_NAME dbName) {
        return useDb(dbName);
    }

    public SettingsStore forDb(JmSettingConfig.DB_NAME dbName) {
        return useDb(dbName);
    }

    @Override
    public SettingsStore withDb(JmSettingConfig.DB_NAME dbName) {
        return useDb(dbName);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }
}
