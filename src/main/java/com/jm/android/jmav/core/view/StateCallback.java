/*
 * Second step of the player-then-push chain: push starts only when the player start reports
 * success with result 0.
 */
package com.jm.android.jmav.core.view;

import com.jm.android.jmav.core.event.EventListener;

class StateCallback implements EventListener.ResultCallback {

    final StateRelay parent;

    StateCallback(StateRelay parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, int result) {
        if (success && result == 0) {
            this.parent.view.startPush(true);
        }
    }
}
