/*
 * Runnable that reports the context's camera-enabled state, read at run time, to a listener with
 * result code 0; the listener must not be null.
 */
package com.jm.android.jmav.core;

import com.jm.android.jmav.core.event.EventListener;

class ListenerReadyTask implements Runnable {
    final JavContext context;
    final EventListener.ResultCallback listener;

    ListenerReadyTask(JavContext context, EventListener.ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onResult(context.cameraEnabled, 0);
    }
}
