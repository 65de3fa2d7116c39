package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context, set once at start-up, and a Handler on the main thread.
 */
public class AppContextHolder {

    private static Context applicationContext;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected AppContextHolder() {
    }

    /**
     * Keeps the application context of the given context.
     */
    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            applicationContext = app == null ? context : app;
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
