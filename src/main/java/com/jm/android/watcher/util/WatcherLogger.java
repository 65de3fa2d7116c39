/*
 * Logs to Android's log under one tag through error and info. Each drops null or empty messages,
 * and everything is dropped while the static enabled flag is false, its default.
 */
package com.jm.android.watcher.util;

import android.text.TextUtils;
import android.util.Log;

public class WatcherLogger {

    public static boolean enabled = false;

    private static final String TAG = "JMWatcher";

    public static void error(String info) {
        if (!TextUtils.isEmpty(info) && enabled) {
            Log.e(TAG, info);
        }
    }

    public static void info(String info) {
        if (!TextUtils.isEmpty(info) && enabled) {
            Log.i(TAG, info);
        }
    }
}
