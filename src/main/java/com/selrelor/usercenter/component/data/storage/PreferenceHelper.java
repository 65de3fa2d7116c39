package com.selrelor.usercenter.component.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named preference file; each put is applied at once.
 */
class PreferenceHelper {

    private final SharedPreferences mPreferences;

    PreferenceHelper(Context context, String fileName) {
        mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** The stored text, or null when the key was never written. */
    String getString(String key) {
        return mPreferences.getString(key, null);
    }

    boolean get(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
