/*
 * Runnable that asks the LiveManager singleton to display live content with the PIP display type,
 * passing null for both remaining arguments.
 */
package com.jm.android.jmav.core.activity;

import com.jm.android.jmav.core.live.LiveManager;
import com.selrelor.protocol.pipe.LivePipe;

class PipDisplayTask implements Runnable {
    final JavActivity activity;

    PipDisplayTask(JavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LiveManager.getInstance().displayLive(LivePipe.DisplayType.PIP, null, null);
    }
}
