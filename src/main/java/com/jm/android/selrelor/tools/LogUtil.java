package com.jm.android.selrelor.tools;

import android.util.Log;

import com.jm.android.jumeisdk.ServerUrls;

/**
 * Debug logging of the main app: written only in debug builds (ServerUrls.flagCh).
 */
public class LogUtil {

    public static void log(String tag, String message) {
        if (ServerUrls.flagCh) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void error(String tag, String message, Throwable tr) {
        if (ServerUrls.flagCh) {
            Log.e(tag, String.valueOf(message), tr);
        }
    }
}
