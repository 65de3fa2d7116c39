package com.jm.android.jmav.core;

import com.jm.android.jmav.core.event.EventListener;

/**
 * Lets requestPlay(true, callback) run later, on whatever thread or handler this task is posted
 * to.
 */
class ListenerNotifyTask implements Runnable {
    final JavContext context;
    final EventListener.ResultCallback callback;

    ListenerNotifyTask(JavContext context, EventListener.ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        context.requestPlay(true, callback == null ? null : callback::onResult);
    }
}
