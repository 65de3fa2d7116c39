/*
 * Implements TinkerLog's logging interface by forwarding to android.util.Log. Each level method
 * first compares a static threshold against its own constant, and formats the message with
 * String.format when an argument array is given.
 */
package com.jm.android.selrelor.tinker.log;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

public class TinkerLogPrinter implements TinkerLog.TinkerLogImp {
    public final static int VERBOSE = 0;
    public final static int DEBUG = 1;
    public final static int INFO = 2;
    public final static int WARN = 3;
    public final static int ERROR = 4;

    /**
     * Holds 0 (VERBOSE), and nothing in this class changes it, so every level passes its check.
     */
    private static int level = 0;

    @Override
    public void v(String tag, String msg, Object... objects) {
        if (level <= VERBOSE) {
            // Calling with no arguments passes an empty array rather than null, so msg still goes
            // through String.format.
            Log.v(tag, objects == null ? msg : String.format(msg, objects));
        }
    }

    @Override
    public void i(String tag, String msg, Object... objects) {
        if (level <= INFO) {
            Log.i(tag, objects == null ? msg : String.format(msg, objects));
        }
    }

    @Override
    public void w(String tag, String msg, Object... objects) {
        if (level <= WARN) {
            Log.w(tag, objects == null ? msg : String.format(msg, objects));
        }
    }

    @Override
    public void d(String tag, String msg, Object... objects) {
        if (level <= DEBUG) {
            Log.d(tag, objects == null ? msg : String.format(msg, objects));
        }
    }

    @Override
    public void e(String tag, String msg, Object... objects) {
        if (level <= ERROR) {
            Log.e(tag, objects == null ? msg : String.format(msg, objects));
        }
    }

    /**
     * Not gated by level, and always logged at error priority.
     */
    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... objects) {
        String tmp = objects == null ? format : String.format(format, objects);
        // tmp is null only when both format and objects are null; the empty string keeps the
        // output to two spaces plus the stack trace.
        if (tmp == null) {
            tmp = "";
        }
        tmp += "  " + Log.getStackTraceString(tr);
        Log.e(tag, tmp);
    }
}
