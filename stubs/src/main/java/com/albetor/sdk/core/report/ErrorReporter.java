// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): errors go to logcat.
package com.albetor.sdk.core.report;

import android.util.Log;

public class ErrorReporter {
    private static final String TAG = "MAA";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public void report(Throwable error) {
        Log.e(TAG, "error", error);
    }

    public void report(Throwable error, String detail) {
        Log.e(TAG, String.valueOf(detail), error);
    }
}
