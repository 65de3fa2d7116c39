package com.jm.android.jmav.core.live;

import com.jm.android.jmav.core.display.factory.DisplayControllerFactory;

class ChangeRoomRunnable implements Runnable {

    final LiveManager outer;
    final LiveManager.LiveParams p;

    ChangeRoomRunnable(LiveManager outer, LiveManager.LiveParams p) {
        this.outer = outer;
        this.p = p;
    }

    @Override
    public void run() {
        outer.pipe = DisplayControllerFactory.createController(p.displayType);
        // Delayed rebuild for changeRoom. The null callback means no result is reported.
        outer.pipe.configure(p, null);
    }
}
