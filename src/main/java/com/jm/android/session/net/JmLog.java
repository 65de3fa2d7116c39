/*
 * Thin wrappers over android.util.Log at five levels, each dropped unless AppConfig.debugEnabled
 * is true when the call runs, so with the flag off these helpers produce no output.
 */
package com.jm.android.session.net;

import android.util.Log;

import com.jm.android.jumeisdk.AppConfig;

/**
 * 日志输出类
 */
public class JmLog {
    public static void info(String tag, String message) {
        if (AppConfig.debugEnabled) {
            Log.i(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (AppConfig.debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void verbose(String tag, String message) {
        if (AppConfig.debugEnabled) {
            Log.v(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (AppConfig.debugEnabled) {
            Log.w(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (AppConfig.debugEnabled) {
            Log.e(tag, message);
        }
    }
}
