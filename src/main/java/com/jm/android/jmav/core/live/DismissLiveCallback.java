/*
 * Unbind callback from LiveManager.dismissLive. Once the bound controller reports back, it
 * installs the placeholder NonePipe, which already carries the old tag, as current. It then
 * forwards the same result code to the caller's callback if one was given.
 */
package com.jm.android.jmav.core.live;

import com.jm.android.jmav.core.display.NonePipe;
import com.jm.android.jmav.core.display.base.AbsController;

class DismissLiveCallback implements AbsController.ResultCallback {

    final LiveManager outer;
    final NonePipe disPipe;
    final AbsController.ResultCallback callback;

    DismissLiveCallback(LiveManager outer, NonePipe disPipe, AbsController.ResultCallback callback) {
        this.outer = outer;
        this.disPipe = disPipe;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode) {
        outer.pipe = disPipe;
        if (callback != null) {
            callback.onResult(resultCode);
        }
    }
}
