/*
 * Singleton-style wrapper around one SharedPreferences file and a long-lived Editor. getInstance
 * builds an instance bound to the default file named in initDefault. init opens a file only while
 * prefs or editor is still null, so a second init with another name does nothing, while clearPrefs
 * rebinds both fields to the named file and empties it. The put methods write through the shared
 * editor, and all except putStringAsync commit synchronously.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences管理类
 */
public class SharedPrefsManager {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private static SharedPrefsManager instance;

	protected SharedPrefsManager(Context context) {
		initDefault(context.getApplicationContext());
	}

	/**
	 * The no-argument constructor leaves prefs and editor null until init is called.
	 */
	protected SharedPrefsManager() {
	}

	public void initDefault(Context context) {
		init(context.getApplicationContext(), "weibo");// 默认存储到该名称
	}

	public void init(Context context, String fileName) {
		// If getSharedPreferences or edit throws, the exception is caught and both fields stay as
		// they were.
		if (prefs == null || editor == null) {
            try {
                prefs = context.getApplicationContext().getSharedPreferences(
                        fileName, Context.MODE_PRIVATE);
                editor = prefs.edit();
            }catch(Exception e){}
		}
	}

	/**
	 * After this call, later gets and puts go to the cleared file rather than the one opened by
	 * init.
	 */
	public void clearPrefs(Context context, String fileName) {
        try {
            prefs = context.getApplicationContext().getSharedPreferences(
                    fileName, Context.MODE_PRIVATE);
            editor = prefs.edit();
            editor.clear();
            editor.commit();
        }catch(Exception e){}
	}

	public static SharedPrefsManager getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPrefsManager(context.getApplicationContext());
		}
		return instance;
	}

	public void putLong(String key, long l) {
		// commit writes to disk synchronously on the calling thread.
		editor.putLong(key, l);
		editor.commit();
	}

	public long getLong(String key, long defaultlong) {
		return prefs.getLong(key, defaultlong);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defaultboolean) {
		return prefs.getBoolean(key, defaultboolean);
	}

	public void putInt(String key, int value) {
		// Does nothing if init never set the editor.
		if (editor != null) {
			editor.putInt(key, value);
			editor.commit();
		}
	}

	public int getInt(String key, int defaultInt) {
		return prefs.getInt(key, defaultInt);
	}

	public String getString(String key, String defaultInt) {
		return prefs.getString(key, defaultInt);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

    public void putStringAsync(String key, String value) {
        editor.putString(key, value);
        // apply updates memory immediately and writes to disk in the background, without reporting
        // the result.
        editor.apply();
    }

	public void remove(String key) {
		editor.remove(key);
		editor.commit();
	}
}
