package com.jm.android.selrelor.loanlib.log;

import com.jm.android.selrelor.baselib.tools.FileLogger;

/**
 * Log of the loan modules, written through FileLogger as the loan library's screens log.
 */
public class LoanLog {
    public static void d(String tag, String msg) {
        FileLogger.debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        FileLogger.error(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        FileLogger.errorWithThrowable(tag, String.valueOf(e), e);
    }

    public static void e(String tag, String msg, Throwable e) {
        FileLogger.errorWithThrowable(tag, msg, e);
    }
}
