/*
 * Declares a key-value contract for settings: typed puts and reads of strings, ints, longs and
 * booleans, plus removal by key.
 */
package com.jm.android.jumeisdk.settings.store;

public interface SettingStore {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putBoolean(String key, boolean value);

    void remove(String key);

    /**
     * Each getter takes a caller-supplied fallback value; implementations decide when it is
     * returned.
     */
    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    boolean getBoolean(String key, boolean defaultValue);
}
