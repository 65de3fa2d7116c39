/*
 * Wraps android.util.Log behind a switch that is off by default, so nothing is logged until
 * setLogEnabled(true). Error-level calls prefix the calling file, line and method.
 */
package com.alibaba.sdk.android.utils;

import android.util.Log;

public class DebugLogger {
    
    private String TAG;
    
    private boolean logEnabled = false;
    
    /**
     * When StringUtils.isEmpty reports the tag as empty, TAG stays null and is passed to Log as it
     * is.
     */
    public DebugLogger(String tag) {
        if (!StringUtils.isEmpty(tag)) {
            TAG = tag;
        }
    }
    
    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
    
    public void debug(String msg) {
        if (logEnabled) {
            Log.d(TAG, msg);
        }
    }
    
    public void info(String msg) {
        if (logEnabled) {
            Log.i(TAG, msg);
        }
    }
    
    public void error(String msg) {
        if (logEnabled) {
            String traceInfo = getTraceInfo();
            Log.e(TAG, traceInfo + " - " + msg);
        }
    }
    
    /**
     * Logs the throwable's toString at error level, then prints its full stack trace; a null
     * throwable logs nothing.
     */
    public void printThrowable(Throwable throwable) {
        if (logEnabled && throwable != null) {
            String traceInfo = getTraceInfo();
            Log.e(TAG, traceInfo + " - " + throwable.toString());
            throwable.printStackTrace();
        }
    }
    
    // Locates this method's own frame by name and returns the frame two above it,
    // i.e. the caller of the logging method.
    private String getTraceInfo() {
        int i = 0;
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        int length = stacks.length;
        int position = 0;
        while (position < length && !stacks[position].getMethodName().equals("getTraceInfo")) {
            position += 1;
            i++;
        }
        // Frame i+1 is error or printThrowable, so i+2 is the code that called the logger, giving
        // for example "Foo.java:42 - [bar]".
        StackTraceElement stack = Thread.currentThread().getStackTrace()[i + 2];
        return stack.getFileName() + ":" + stack.getLineNumber() + " - [" + stack.getMethodName() + "]";
    }
}
