package com.jm.android.jumeisdk.logging;

public abstract class Logger2 {

    private static Logger2 instance;

    public abstract void error(String msg);

    /**
     * May return null; callers must check.
     */
    public static Logger2 getInstance() {
        return instance;
    }

}
