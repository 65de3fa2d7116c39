/*
 * Task posted by ActivityPipe.start() that, when it runs on the main thread 250 ms later, stops
 * the live stream on the view captured at posting time.
 */
package com.jm.android.jmav.core.display;

import com.jm.android.jmav.core.view.AbsAvView;

class HideViewRunnable implements Runnable {

    final ActivityPipe outer;
    final AbsAvView view;

    HideViewRunnable(ActivityPipe outer, AbsAvView view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void run() {
        view.stopLive();
    }
}
