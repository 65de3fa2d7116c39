/*
 * Base for typed preference helpers: a subclass names the SharedPreferences file, and put and get
 * dispatch on the runtime type of the value or default passed in. Both first call checkState,
 * which throws SdkException when there is no context or no file name. Each call then reopens the
 * private file by name. Writes go through an editor applied asynchronously via
 * SharedPreferencesCompat, and any failures are only printed.
 */
package com.jm.android.jumeisdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.TextUtils;

import com.jm.android.jumeisdk.AppContext;
import com.jm.android.jumeisdk.exception.SdkException;

public abstract class BasePreferences {
    /**
     * Captured once at construction; if it is null, every later call fails in checkState.
     */
    private Context context = AppContext.getContext();
    /**
     * Runs during base-class construction, before subclass fields are initialized, so getFileName
     * must not depend on them; an empty result makes every call throw.
     */
    public String fileName = getFileName();

    public abstract String getFileName();

    public void put(String key, Object defaultValue) throws SdkException {
        checkState();
        SharedPreferences.Editor editor = getEditor();
        try {
            if (defaultValue instanceof String) {
                editor.putString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                editor.putInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                editor.putBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                editor.putFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                editor.putLong(key, (Long) defaultValue);
            } else {
                // Types without a dedicated setter, e.g. a Double 1.5, are stored as the string
                // "1.5". A null value throws NullPointerException here, which is caught and
                // printed, and the editor is still applied.
                editor.putString(key, defaultValue.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        commit(editor);
    }

    public Object get(String key, Object defaultValue) throws SdkException {
        checkState();
        SharedPreferences sp = getPrefs();
        Object object = null;
        try {
            // Only String, Integer, Boolean, Float and Long defaults are read, and any other
            // default, including null, returns null. A stored value of a different type makes the
            // getter throw ClassCastException, which is caught and also yields null.
            if (defaultValue instanceof String) {
                object = sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                object = sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                object = sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                object = sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                object = sp.getLong(key, (Long) defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private void checkState() throws SdkException {
        if (context == null) {
            throw new SdkException("Context is null!");
        }
        if (TextUtils.isEmpty(fileName)) {
            throw new SdkException("SharedPreferencesFileName is empty!");
        }
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    private void commit(SharedPreferences.Editor editor) {
        try {
            // The editor is applied asynchronously; an exception is printed, not rethrown.
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
