package com.jm.android.jumeisdk;

import android.util.Log;

/**
 * The app's debug log. Messages go to logcat while {@link #enabled} or the debug switches
 * ({@link ServerUrls#debugMode}, {@link AppConfig#debugEnabled}) are on; errors always go.
 */
public class Logger {
    private static final String DEFAULT_TAG = "selrelor";
    private static final Logger INSTANCE = new Logger();

    public static boolean enabled = false;

    public static Logger getInstance() {
        return INSTANCE;
    }

    protected boolean isOn() {
        return enabled || ServerUrls.debugMode || AppConfig.debugEnabled;
    }

    public void log(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public void log(String tag, String msg) {
        if (isOn()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void debug(String tag, String msg) {
        if (isOn()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void info(String tag, String msg) {
        if (isOn()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public void warn(String tag, String msg) {
        if (isOn()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        error(tag, msg);
    }

    public void logMessage(String tag, String msg) {
        log(tag, msg);
    }

    public void logDetail(String tag, String msg) {
        log(tag, msg);
    }
}
