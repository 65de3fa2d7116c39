/*
 * Global logger: getInstance returns a LogcatLogger until setInstance replaces it for every
 * caller.
 */
package com.jm.android.acs.util;

public abstract class AcsLogger {
    private static AcsLogger instance = new LogcatLogger();

    public static AcsLogger getInstance() {
        return instance;
    }

    public static void setInstance(AcsLogger l) {
        instance = l;
    }

    public abstract void log(String msg);
    public abstract void logException(Throwable e);
}
