package com.jm.android.jumeisdk.tracking.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jumeisdk.SdkContext;
import com.jm.android.jumeisdk.exception.JMSharePreferencesException;

/**
 * A SharedPreferences file named by the subclass, in the context given to {@link SdkContext},
 * written with {@link #save}.
 */
public abstract class PreferenceStore {

    public abstract String getPreferenceName();

    /** Stores a String, Integer, Boolean, Float or Long; anything else as its text. */
    public void save(String key, Object value) throws JMSharePreferencesException {
        Context context;
        try {
            context = SdkContext.getContext();
        } catch (RuntimeException e) {
            throw new JMSharePreferencesException(e.getMessage());
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
