/*
 * Keeps settings in an Android SharedPreferences file whose name is the current source, starting
 * with the HTTPHEAD name. Values keep their native types, unlike the provider storage, which
 * converts them to text. Writes go through apply, and reads ask the current preferences object
 * directly.
 */
package com.jm.android.jumeisdk.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.jm.android.jumeisdk.settings.storage.SettingStorage;

public class PrefSettingStorage implements SettingStorage {
    private SharedPreferences preferences = null;
    private String prefName = null;
    private Context context;

    public PrefSettingStorage(Context context){
        this.context = context.getApplicationContext();
        // getName is used here, not getLowerName, so the file is named "httphead".
        this.prefName = JmSettingConfig.DB_NAME.HTTPHEAD.getName();
        this.preferences = this.context.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
    }


    @Override
    public void putString(String key, String value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply writes in the background, and reads in the same process see the new value at once.
        editor.apply();
    }

    @Override
    public void putInt(String key, int value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public void putLong(String key, long value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    @Override
    public String getString(String key, String defaultValue) {
        // SharedPreferences throws ClassCastException if the key was stored with another type, for
        // example reading with getInt a value put with putString.
        return preferences.getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public void setSource(String name) {
        // An empty name, or the name already in use, keeps the current file.
        if(!TextUtils.isEmpty(name) && !TextUtils.equals(this.prefName, name)) {
            this.prefName = name;
            this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    @Override
    public Uri getUri() {
        return null;
    }
}
