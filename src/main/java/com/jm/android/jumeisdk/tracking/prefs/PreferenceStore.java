package com.jm.android.jumeisdk.tracking.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jumeisdk.SdkContext;
import com.jm.android.jumeisdk.exception.JMSharePreferencesException;

/**
 * A SharedPreferences file named by the subclass, in the context given to {@link SdkContext}.
 */
public abstract class PreferenceStore {

    public abstract String getPreferencesName();

    protected SharedPreferences getPreferences() throws JMSharePreferencesException {
        Context context;
        try {
            context = SdkContext.getContext();
        } catch (RuntimeException e) {
            throw new JMSharePreferencesException(e.getMessage());
        }
        return context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    /**
     * The stored value read with the getter of defaultValue's type (String, Integer, Boolean,
     * Float or Long); null for any other type.
     */
    public Object getValue(String key, Object defaultValue) throws JMSharePreferencesException {
        SharedPreferences sp = getPreferences();
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return null;
    }
}
