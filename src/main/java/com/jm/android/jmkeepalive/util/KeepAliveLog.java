/*
 * Sends non-empty messages to logcat at info level under one fixed tag.
 */
package com.jm.android.jmkeepalive.util;

import android.text.TextUtils;
import android.util.Log;

public class KeepAliveLog {
    public static void log(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.i("DemoKeepAlive", msg);
        }
    }
}
