// Stand-in for the logger the code names com.common.log.ClickHandler (a placeholder name): writes to the Android log.
package com.common.log;

import android.util.Log;

public final class ClickHandler {
    private ClickHandler() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logWithCode(int code, String tag, String message) {
        Log.d(tag, code + ": " + message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
