package com.jm.android.acs.util;

public abstract class Logger2 {
    private static Logger2 instance = new LogcatLogger();

    public static Logger2 getInstance() {
        return instance;
    }

    public static void setInstance(Logger2 l) {
        instance = l;
    }

    public abstract void log(String msg);
    public abstract void logException(Throwable e);
}
