package com.jm.android.watcher.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * Wraps Android logging under the JMWatcher tag. Empty or null messages are dropped, as is
 * everything while enabled is false, its default.
 */
public class WatcherLog {
	
	public static boolean enabled = false;

	public static void info(String msg) {
		if (TextUtils.isEmpty(msg))
			return;
		if (enabled)
			Log.i("JMWatcher", msg);
	}

	public static void error(String msg) {
		if (TextUtils.isEmpty(msg))
			return;
		if (enabled)
			Log.e("JMWatcher", msg);
	}
}
