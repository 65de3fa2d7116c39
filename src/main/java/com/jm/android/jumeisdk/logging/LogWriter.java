package com.jm.android.jumeisdk.logging;

public abstract class LogWriter {
    private static LogWriter instance = null;

    /**
     * Callers must handle null. SdkLog skips file output when this returns null.
     */
    public static LogWriter getInstance() {
        return instance;
    }

    public abstract void write(String msg);
}
