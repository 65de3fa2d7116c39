/*
 * Second stage of the reconnect path for event 8194: audio is muted first, then a zero code
 * resumes pushing and the stream controller.
 */
package com.jm.android.jmav.core.view;

import com.jm.android.jmav.core.event.EventListener;

class ReconnectRetryCallback implements EventListener.ResultCallback {
    final ReconnectCallback callback;

    ReconnectRetryCallback(ReconnectCallback reconnectCallback) {
        this.callback = reconnectCallback;
    }

    @Override
    public void onResult(boolean success, int why) {
        this.callback.eventHandler.view.setAudioMuted(true);
        if (why == 0) {
            this.callback.eventHandler.view.startPush(true);
            this.callback.eventHandler.view.streamController.resume(this.callback.eventHandler.view.getContext());
        } else if (why != -212) {
            this.callback.eventHandler.view.dispatchObject(98322, Integer.valueOf(-211));
        }
    }
}
