/*
 * Player-start callback for a reconnecting host in events 4098 and 4107: audio is muted
 * regardless, and pushing starts only when success is true and the code is 0.
 */
package com.jm.android.jmav.core.view;

import com.jm.android.jmav.core.event.EventListener;

class PrepareCallbackOuter implements EventListener.ResultCallback {
    final JavViewEventHandler eventHandler;

    PrepareCallbackOuter(JavViewEventHandler javViewEventHandler) {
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
