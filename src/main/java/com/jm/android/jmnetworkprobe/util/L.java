/*
 * Logging helper that turns its arguments into one text with Arrays.toString, writes it to
 * Android's Log under one fixed tag, and sends the same text with a level letter to FileLogger's
 * shared instance.
 */
package com.jm.android.jmnetworkprobe.util;

import android.util.Log;

import java.util.Arrays;

/**
 * @类描述：日志
 */
public class L {
    private static final String TAG = "JM_NETWORK_PROBE_TAG";

    public static void i(Object... args) {
        // For example, i("a", 3) produces "[a, 3]".
        String str = Arrays.toString(args);
        Log.i(TAG, str);
        setLog("i", str);
    }

    public static void d(Object... args) {
        String str = Arrays.toString(args);
        Log.d(TAG, str);
        setLog("d", str);
    }

    public static void w(Object... args) {
        String str = Arrays.toString(args);
        Log.w(TAG, str);
        setLog("w", str);
    }

    public static void e(Object... args) {
        String str = Arrays.toString(args);
        Log.e(TAG, str);
        setLog("e", str);
    }

    /**
     * Uses debug level for Log but marks the file copy with "m".
     */
    public static void m(Object... msg) {
        String str = Arrays.toString(msg);
        Log.d(TAG, str);
        setLog("m", str);
    }

    private static void setLog(String tag, String str) {
        // File lines take the form "JM_NETWORK_PROBE_TAG_i: [a, 3]".
        FileLogger.getInstance().log(TAG + "_" + tag + ": " + str);
    }
}
