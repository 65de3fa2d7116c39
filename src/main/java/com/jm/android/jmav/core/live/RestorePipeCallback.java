/*
 * Second step after DisplayLiveCallback. Once the target controller reports its bind result,
 * whatever the code, the target becomes the manager's current controller.
 */
package com.jm.android.jmav.core.live;

import com.jm.android.jmav.core.display.base.AbsController;

class RestorePipeCallback implements AbsController.ResultCallback {

    final DisplayLiveCallback outer;

    RestorePipeCallback(DisplayLiveCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(int resultCode) {
        outer.outer.pipe = outer.targetPipe;
    }
}
