/*
 * Static wrappers around android.util.Log that write debug, info or error messages only while
 * ServerUrls.flagCh is true.
 */
package com.jm.android.selrelor.tools;

import android.util.Log;

import com.jm.android.jumeisdk.ServerUrls;

/**
 * The main app's log, written only in debug builds (ServerUrls.flagCh).
 */
public class SelreLorLog {

    public static void d(String tag, String message) {
        // The flag is read on every call, so changing it at runtime takes effect at once.
        if (ServerUrls.flagCh) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void log(String tag, String message) {
        // Same as d: debug level, same flag check.
        d(tag, message);
    }

    public static void info(String tag, String message) {
        if (ServerUrls.flagCh) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        if (ServerUrls.flagCh) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
