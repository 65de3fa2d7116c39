/*
 * Bind callback that LiveManager.displayLive uses when no controller is current. Whatever the
 * result code, it makes the newly bound target controller the manager's current one.
 */
package com.jm.android.jmav.core.live;

import com.jm.android.jmav.core.display.base.AbsController;

class ReplacePipeCallback implements AbsController.ResultCallback {

    final LiveManager outer;
    final AbsController targetPipe;

    ReplacePipeCallback(LiveManager outer, AbsController targetPipe) {
        this.outer = outer;
        this.targetPipe = targetPipe;
    }

    @Override
    public void onResult(int resultCode) {
        outer.pipe = targetPipe;
    }
}
