/*
 * Process-wide wrapper around one private SharedPreferences file for push-related string and
 * boolean values. getInstance creates the single instance on its first call and keeps that
 * caller's application context, so the context passed on later calls is ignored. Every write
 * commits synchronously before returning.
 */
package com.jm.android.selrelor.baselib.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储push
 */
public class PushPreferences {
    private Context context;
    private SharedPreferences preferences;
    private static PushPreferences instance = null;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PushPreferences getInstance(final Context context) {
        if (instance == null)
            instance = new PushPreferences(context);
        return instance;
    }

    private PushPreferences(final Context context) {
        // Keeping the application context rather than the caller's stops the static instance from
        // holding a short-lived Activity.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("selrelor_push_preference", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit blocks until the value is written and returns a success flag, which is not
        // checked here.
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key) {
        // Returns "" when the key is absent or the read throws, for example when the stored value
        // under that key is not a String.
        String result = "";
        try {
            result = preferences.getString(key, "");
        } catch (Exception e) {
        }
        return result;
    }

    public String getString(String key, String defValue) {
        String result = defValue;
        try {
            result = preferences.getString(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }
}
