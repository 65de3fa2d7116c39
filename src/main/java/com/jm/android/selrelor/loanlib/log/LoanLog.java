package com.jm.android.selrelor.loanlib.log;

import android.util.Log;

import com.jm.android.jumeisdk.LogManager;

/**
 * Log of the loan modules, written through the app's LogManager.
 */
public class LoanLog {
    public static void d(String tag, String msg) {
        LogManager.getInstance().logDebug(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogManager.getInstance().logError(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        LogManager.getInstance().logError(tag, Log.getStackTraceString(e));
    }

    public static void e(String tag, String msg, Throwable e) {
        LogManager.getInstance().logError(tag, msg + "\n" + Log.getStackTraceString(e));
    }
}
