/*
 * Task that LiveManager.startLive posts 500 ms after stopping a bound controller of another room
 * type. It creates a controller for the requested display type, makes it current, and configures
 * it with the caller's params and LiveCallback.
 */
package com.jm.android.jmav.core.live;

import com.jm.android.jmav.core.display.factory.DisplayControllerFactory;

class StartLiveRunnable implements Runnable {

    final LiveManager.LiveParams params;
    final LiveManager outer;
    final LiveManager.LiveCallback callback;

    StartLiveRunnable(LiveManager outer, LiveManager.LiveParams params, LiveManager.LiveCallback callback) {
        this.params = params;
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void run() {
        outer.pipe = DisplayControllerFactory.createController(params.displayType);
        outer.pipe.configure(params, callback);
    }
}
