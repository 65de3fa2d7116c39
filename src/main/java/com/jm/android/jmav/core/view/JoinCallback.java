/*
 * Player-start callback for event 32778: audio is always muted, and pushing starts only when the
 * start succeeded with code 0.
 */
package com.jm.android.jmav.core.view;

import com.jm.android.jmav.core.event.EventListener;

class JoinCallback implements EventListener.ResultCallback {
    final JavViewEventHandler eventHandler;

    JoinCallback(JavViewEventHandler javViewEventHandler) {
        this.eventHandler = javViewEventHandler;
    }

    @Override
    public void onResult(boolean success, int why) {
        this.eventHandler.view.setAudioMuted(true);
        if (success && why == 0) {
            this.eventHandler.view.startPush(true);
        }
    }
}
