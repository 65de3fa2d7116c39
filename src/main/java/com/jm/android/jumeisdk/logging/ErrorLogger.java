/*
 * Abstract sink for error messages, with one shared instance returned by getInstance, which may be
 * null.
 */
package com.jm.android.jumeisdk.logging;

public abstract class ErrorLogger {

    private static ErrorLogger instance;

    public abstract void error(String msg);

    public static ErrorLogger getInstance() {
        return instance;
    }

}
