/*
 * Lazily creates one shared Handler bound to the main Looper, so runnables posted through it run
 * on the UI thread.
 */
package com.jm.android.jmpush.helper;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {

    private static MainThreadHandler instance;

    private MainThreadHandler(Looper looper) {
        super(looper);
    }

    /**
     * Synchronized so that concurrent first calls still construct only one instance.
     */
    public synchronized static MainThreadHandler getInstance() {
        if (instance == null) {
            instance = new MainThreadHandler(Looper.getMainLooper());
        }
        return instance;
    }

}
