/*
 * Starts the player on any result, ignoring both arguments, and passes a StateCallback that starts
 * push after the player succeeds.
 */
package com.jm.android.jmav.core.view;

import com.jm.android.jmav.core.event.EventListener;

class StateRelay implements EventListener.ResultCallback {

    final AbsAvView view;

    StateRelay(AbsAvView  view) {
        this.view = view;
    }

    @Override
    public void onResult(boolean success, int result) {
        this.view.startPlayer(true, new StateCallback(this));
    }
}
