package com.jm.android.log;

import android.util.Log;

import com.jm.android.jumeisdk.AppConfig;

/** Debug log of the tags whose events pass the log filters. */
public class LogFilterManager {
    private static final LogFilterManager INSTANCE = new LogFilterManager();

    public static LogFilterManager getInstance() {
        return INSTANCE;
    }

    /** In debug builds, logs that the tag's record went through the filter (or was kept out). */
    public void logFiltered(String tag, boolean passed) {
        if (AppConfig.debugEnabled) {
            Log.d("LogFilterManager", tag + (passed ? " passed" : " filtered"));
        }
    }
}
