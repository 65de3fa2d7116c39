package com.jm.android.jumeisdk.logging;

public abstract class LogWriter {
    private static LogWriter instance = new FileLogger();

    /**
     * The file logger that SdkLog and JmLog write to.
     */
    public static LogWriter getInstance() {
        return instance;
    }

    public abstract void write(String msg);
}
