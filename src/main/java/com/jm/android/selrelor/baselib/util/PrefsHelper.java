/*
 * Holds one SharedPreferences file and its shared editor, and every getter and putter works on
 * whichever file the two fields point at. The file is opened at construction from the first
 * Context passed to getInstance. init switches files only if an earlier open failed, while reset
 * always switches to the named file and empties it.
 */
package com.jm.android.selrelor.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over one SharedPreferences file, private mode, default name "weibo". Every put
 * commits synchronously.
 */
public class PrefsHelper {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private static PrefsHelper instance;

	protected PrefsHelper(Context ctx) {
		this.initDefault(ctx);
	}

	public void initDefault(Context ctx) {
		// Does nothing once both fields are set. An exception while opening is swallowed and
		// leaves the fields as they were, possibly null.
		if (prefs == null || editor == null) {
			try {
				prefs = ctx.getSharedPreferences("weibo", Context.MODE_PRIVATE);
				editor = prefs.edit();
			} catch (Exception e) {
			}
		}
	}

	public void init(Context ctx, String name) {
		if (prefs == null || editor == null) {
			try {
				prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
				editor = prefs.edit();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Unlike init, this always replaces prefs and editor, then clears and commits, so later reads
	 * and writes go to this now-empty file.
	 */
	public void reset(Context ctx, String name) {
		try {
			prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
			editor = prefs.edit();
			editor.clear();
			editor.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Later calls return the first instance and ignore their Context.
	 */
	public static PrefsHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new PrefsHelper(ctx);
		}
		return instance;
	}

	public void putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	public long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public void putInt(String key, int value) {
		// Only putInt skips the write when editor is null; the other methods use the fields
		// directly.
		if (editor != null) {
			editor.putInt(key, value);
			editor.commit();
		}
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public void remove(String key) {
		editor.remove(key);
		editor.commit();
	}
}
