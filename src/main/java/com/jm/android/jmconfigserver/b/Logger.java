/*
 * Abstract logging sink with one process-wide instance; getInstance returns null until setInstance
 * stores a subclass such as FileLogger or LogcatLogger.
 */
package com.jm.android.jmconfigserver.b;

public abstract class Logger {
    private static Logger instance;

    public static Logger getInstance() {
        return instance;
    }

    public static void setInstance(Logger logger) {
        instance = logger;
    }

    public abstract void log(String msg);

    public abstract void log(Throwable e);
}
