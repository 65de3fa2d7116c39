package com.jm.android.jmav.core.live;

import com.jm.android.jmav.core.display.factory.DisplayControllerFactory;

/**
 * Posted 500 ms after startLive stopped the old controller. It builds and configures the
 * replacement.
 */
class StartLiveRunnable implements Runnable {

    final LiveManager.LiveParams p;
    final LiveManager outer;
    final LiveManager.LiveCallback callback;

    StartLiveRunnable(LiveManager outer, LiveManager.LiveParams p, LiveManager.LiveCallback callback) {
        this.p = p;
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void run() {
        outer.pipe = DisplayControllerFactory.createController(p.displayType);
        outer.pipe.configure(p, callback);
    }
}
