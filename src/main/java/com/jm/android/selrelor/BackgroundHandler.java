/*
 * Lazily creates one Handler bound to the looper of its own HandlerThread. Posted work therefore
 * runs one item at a time off the caller's thread.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BackgroundHandler extends Handler {

    private static final String tag = BackgroundHandler.class.getSimpleName();

    private static BackgroundHandler instance;

    private BackgroundHandler(Looper looper) {
        super(looper);
    }

    public static BackgroundHandler getInstance() {
        if (instance == null) {
            HandlerThread handlerTHread = new HandlerThread(tag);
            // The thread is started first because HandlerThread.getLooper only returns a looper
            // once the thread is running; it waits until the looper is ready.
            handlerTHread.start();
            instance = new BackgroundHandler(handlerTHread.getLooper());
        }
        return instance;
    }

}
