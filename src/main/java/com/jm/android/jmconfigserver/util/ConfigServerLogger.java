package com.jm.android.jmconfigserver.util;

public abstract class ConfigServerLogger {

    private static ConfigServerLogger instance;

    public static ConfigServerLogger getInstance() {
        return instance;
    }

    public static void setInstance(ConfigServerLogger instance) {
        ConfigServerLogger.instance = instance;
    }


    public abstract void log(String log);

    public abstract void log(Throwable throwable);

}
