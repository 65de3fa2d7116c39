/*
 * Wraps a private SharedPreferences file for push-related string and boolean settings behind one
 * lazily created instance. Writes commit synchronously, and string reads fall back to a default
 * when the value cannot be read.
 */
package com.jm.android.selrelor.baselib.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPreferences {

	private static PushPreferences instance = null;
	private SharedPreferences preferences;
	private Context context;

	/**
	 * Synchronized so that concurrent first calls create only one instance; the context passed on
	 * later calls is ignored.
	 */
	public synchronized static PushPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new PushPreferences(context);
		}
		return instance;
	}

	private PushPreferences(Context context) {
		// Only the application context is kept, so the long-lived singleton holds no Activity.
		this.context = context.getApplicationContext();
		this.preferences = this.context.getSharedPreferences(
				"selrelor_push_preference", Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit() writes to disk before it returns, so the value is stored once the call ends.
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean value) {
		return preferences.getBoolean(key, value);
	}

	public String getString(String key) {
		String value = "";
		try {
			// A missing key, or a read failure such as a stored non-string value, yields an empty
			// string.
			value = preferences.getString(key, "");
		} catch (Exception e) {
		}
		return value;
	}

	public String getString(String key, String defaultValue) {
		try {
			return preferences.getString(key, defaultValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

}
