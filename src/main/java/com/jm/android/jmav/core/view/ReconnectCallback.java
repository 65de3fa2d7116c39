/*
 * First stage of the reconnect path for event 8194: its result is ignored and the player is
 * restarted in the other mode with ReconnectRetryCallback.
 */
package com.jm.android.jmav.core.view;

import com.jm.android.jmav.core.event.EventListener;

class ReconnectCallback implements EventListener.ResultCallback {
    final JavViewEventHandler eventHandler;

    ReconnectCallback(JavViewEventHandler javViewEventHandler) {
        this.eventHandler = javViewEventHandler;
    }

    @Override
    public void onResult(boolean success, int why) {
        this.eventHandler.view.startPlayer(true, new ReconnectRetryCallback(this));
    }
}
