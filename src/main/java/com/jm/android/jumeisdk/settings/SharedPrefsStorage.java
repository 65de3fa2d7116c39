/*
 * Implements SettingStore over Android SharedPreferences, keeping typed values natively rather
 * than as strings. It starts on the private file named after the HTTPHEAD setting type. remove
 * switches the file for all later reads and writes instead of deleting anything. Each put opens an
 * editor and applies it, so this process sees the value at once while the disk write finishes in
 * the background.
 */
package com.jm.android.jumeisdk.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.jumeisdk.settings.store.SettingStore;

public class SharedPrefsStorage implements SettingStore {
    private SharedPreferences prefs = null;
    private Context context;
    /**
     * Name of the file that prefs currently points at, compared in remove to avoid reopening the
     * same file.
     */
    private String prefsName = null;

    public SharedPrefsStorage(Context context) {
        this.context = context.getApplicationContext();
        prefsName = SettingsRegistry.SettingType.HTTPHEAD.getName();
        prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public void putString(String key, String value) {
        SharedPreferences.Editor Editor = prefs.edit();
        Editor.putString(key, value);
        Editor.apply();
    }

    @Override
    public void putInt(String key, int value) {
        SharedPreferences.Editor Editor = prefs.edit();
        Editor.putInt(key, value);
        Editor.apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor Editor = prefs.edit();
        Editor.putBoolean(key, value);
        Editor.apply();
    }

    @Override
    public void putLong(String key, long value) {
        SharedPreferences.Editor Editor = prefs.edit();
        Editor.putLong(key, value);
        Editor.apply();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // SharedPreferences throws ClassCastException here if the key was stored under another
        // type, for example by putString.
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public void remove(String name) {
        // An empty name is ignored and the same name keeps the current prefs object; otherwise,
        // e.g. remove("user") points later calls at the "user" file.
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.equals(this.prefsName, name)) {
                this.prefsName = name;
                this.prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        }
    }
}
