/*
 * Lazily creates one Handler on a started HandlerThread named after the class, so work posted to
 * it runs off the main thread.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class WorkerHandler extends Handler {

    private static final String TAG = WorkerHandler.class.getSimpleName();
    private static WorkerHandler instance;



    public static WorkerHandler getInstance() {
        if (null == instance) {
            HandlerThread handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            instance = new WorkerHandler(handlerThread.getLooper());
        }
        return instance;
    }

    private WorkerHandler(Looper looper) {
        super(looper);
    }

}
