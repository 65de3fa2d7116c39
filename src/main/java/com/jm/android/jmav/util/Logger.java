package com.jm.android.jmav.util;

import android.util.Log;

import com.jm.android.jumeisdk.AppConfig;

/**
 *
 * 打印不同等级的日志信息，仅在AppConfig.DEBUG为true时输出
 *
 */
public class Logger {

    /**
     * Enabled.
     */
    public static boolean enabled = true;

    /**
     * Debug.
     *
     * @param tag
     *            the tag
     * @param msg
     *            the msg
     */
    public static void debug(String tag, String msg) {
        // Nothing is logged at any level unless AppConfig.DEBUG is true.
        if (AppConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * Info.
     *
     * @param tag
     *            the tag
     * @param msg
     *            the msg
     */
    public static void info(String tag, String msg) {
        if (AppConfig.DEBUG) {
            // From info upward the tag is also prepended to the message text, so it shows twice in
            // logcat. debug does not do this.
            Log.i(tag, tag+msg);
        }
    }

    /**
     * Warn.
     *
     * @param tag
     *            the tag
     * @param msg
     *            the msg
     */
    public static void warn(String tag, String msg) {
        if (AppConfig.DEBUG) {
            Log.w(tag, tag+msg);
        }
    }

    /**
     * Error.
     *
     * @param tag
     *            the tag
     * @param msg
     *            the msg
     */
    public static void error(String tag, String msg) {
        if (AppConfig.DEBUG) {
            Log.e(tag, tag+msg);
        }
    }
}
