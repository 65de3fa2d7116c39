/*
 * Writes error and info messages to the Android log under one tag, but only when the static
 * debugEnabled flag is set and the message is non-empty.
 */
package com.jm.android.watcher.utils;

import android.text.TextUtils;
import android.util.Log;

public class JMWatcherLog {
	 private static final String TAG = "JMWatcher";
	 public static boolean debugEnabled = false;
	 
	 public static void logError(String msg) {
		 if (!TextUtils.isEmpty(msg)) {
			 if (debugEnabled) {
				 Log.e(TAG, msg);
			 }
		 }
	 }
	 
	 public static void logInfo(String msg) {
		 if (!TextUtils.isEmpty(msg)) {
			 if (debugEnabled) {
				 Log.i(TAG, msg);
			 }
		 }
	 }
}
