package com.jm.android.jumeisdk;

import android.content.Context;

/**
 * The SDK log manager under the names its callers use (info/logInfo, ...): every line goes to
 * LogManager's instance, so it obeys the same switches and log file.
 */
public class SdkLogManager {

    private static final SdkLogManager instance = new SdkLogManager();

    protected SdkLogManager() {
    }

    public static SdkLogManager getInstance() {
        return instance;
    }

    /** Uploads the crash logs of logDir at logLevel, as LogManager.sendCrashLogs does. */
    public static void sendPendingLogs(Context context, String logDir, String logLevel) {
        LogManager.sendCrashLogs(context, logDir, logLevel);
    }

    public void logInfo(String tag, String msg) {
        LogManager.getInstance().logInfo(tag, msg);
    }

    public void logError(String tag, String msg) {
        LogManager.getInstance().logError(tag, msg);
    }

    public void logDebug(String tag, String msg) {
        LogManager.getInstance().logDebug(tag, msg);
    }

    public void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public void error(String tag, String msg) {
        logError(tag, msg);
    }

    public void debug(String tag, String msg) {
        logDebug(tag, msg);
    }
}
