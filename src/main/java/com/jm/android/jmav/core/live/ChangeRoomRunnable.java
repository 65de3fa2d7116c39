/*
 * Task that LiveManager.changeRoom posts 500 ms after stopping the old controller. It creates a
 * controller for the params' display type, makes it current, and configures it without a
 * LiveCallback.
 */
package com.jm.android.jmav.core.live;

import com.jm.android.jmav.core.display.factory.DisplayControllerFactory;

class ChangeRoomRunnable implements Runnable {

    final LiveManager outer;
    final LiveManager.LiveParams params;

    ChangeRoomRunnable(LiveManager outer, LiveManager.LiveParams params) {
        this.outer = outer;
        this.params = params;
    }

    @Override
    public void run() {
        outer.pipe = DisplayControllerFactory.createController(params.displayType);
        outer.pipe.configure(params, null);
    }
}
