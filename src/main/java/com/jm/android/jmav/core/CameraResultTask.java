/*
 * Runnable that gives a listener its stored result code together with the context's camera-enabled
 * flag, read when the task runs rather than when it was created.
 */
package com.jm.android.jmav.core;

import com.jm.android.jmav.core.event.EventListener;

class CameraResultTask implements Runnable {
    final JavContext context;
    final EventListener.ResultCallback listener;
    final int result;

    CameraResultTask(JavContext context, EventListener.ResultCallback listener, int result) {
        this.context = context;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.onResult(context.cameraEnabled, result);
    }
}
