/*
 * Key-value settings storage with typed get and put methods, where getters return the default when
 * a key is absent. setSource and getUri change or report the backing table.
 */
package com.jm.android.jumeisdk.settings.storage;

import android.net.Uri;

public interface SettingStorage {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);

    void putLong(String key, long value);

    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    long getLong(String key, long defaultValue);

    void setSource(String name);

    Uri getUri();
}
