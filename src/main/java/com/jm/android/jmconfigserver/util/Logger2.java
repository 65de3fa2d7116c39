package com.jm.android.jmconfigserver.util;

public abstract class Logger2 {

    private static Logger2 instance;

    public static Logger2 getInstance() {
        return instance;
    }

    public static void setInstance(Logger2 instance) {
        Logger2.instance = instance;
    }


    public abstract void log(String log);

    public abstract void log(Throwable throwable);

}
