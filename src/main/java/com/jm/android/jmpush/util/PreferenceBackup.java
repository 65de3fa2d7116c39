package com.jm.android.jmpush.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Second copy of the push settings' strings, kept in a preferences file of its own.
 */
public class PreferenceBackup {
    private static PreferenceBackup instance;
    private final SharedPreferences preferences;

    private PreferenceBackup(Context context) {
        preferences = context.getSharedPreferences("jmpush_backup", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceBackup getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceBackup(context.getApplicationContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
