/*
 * A Tinker log implementation that prints through android.util.Log, with a threshold for each
 * level: verbose 0, debug 1, info 2, warn 3 and error 4. A message prints when logLevel is at or
 * below its level's number, so with logLevel 0 every level prints. Arguments go through
 * String.format only when they are present.
 */
package com.jm.android.selrelor.tinker.log;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

public class AndroidTinkerLog implements TinkerLog.TinkerLogImp{
    private static int logLevel = 0;
    @Override
    public void v(String tag, String format, Object... obj) {
        if (logLevel <=0) {
            Log.v(tag, obj == null ? format : String.format(format, obj));
        }
    }

    @Override
    public void i(String tag, String format, Object... obj) {
        if (logLevel <=2) {
        Log.i(tag, obj == null ? format : String.format(format, obj));
    }
    }

    @Override
    public void w(String tag, String format, Object... obj) {
        if (logLevel <=3) {
        Log.w(tag, obj == null ? format : String.format(format, obj));
    }
    }

    @Override
    public void d(String tag, String format, Object... obj) {
        if (logLevel <=1) {
        Log.d(tag, obj == null ? format : String.format(format, obj));
    }
    }

    @Override
    public void e(String tag, String format, Object... obj) {
        if (logLevel <=4) {
        Log.e(tag, obj == null ? format : String.format(format, obj));
    }
    }

    @Override
    public void printErrStackTrace(final String tag, final java.lang.Throwable tr, String format,
                                   Object... obj) {
        final String log = (obj == null) ? format : String.format(format, obj);
        // With no arguments and a null format, the message would be null, so it becomes empty
        // before the stack trace is appended. This method ignores logLevel.
        final String finalLog = (log == null) ? "" : log;
        Log.e(tag, finalLog + "  " + Log.getStackTraceString(tr));
    }
}
