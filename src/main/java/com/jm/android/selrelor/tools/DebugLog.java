package com.jm.android.selrelor.tools;

import android.util.Log;

import com.jm.android.jumeisdk.ServerUrls;

/**
 * Debug log of the main app, the push socket and the RN downloader; written only in debug
 * builds (ServerUrls.flagCh), like SelreLorLog.
 */
public class DebugLog {

    public static void logDebug(String tag, String message) {
        if (ServerUrls.flagCh) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void print(String tag, String message) {
        logDebug(tag, message);
    }

    public static void log(String tag, String message) {
        logDebug(tag, message);
    }

    public static void log(String tag, String message, Throwable t) {
        if (ServerUrls.flagCh) {
            Log.d(tag, String.valueOf(message), t);
        }
    }
}
