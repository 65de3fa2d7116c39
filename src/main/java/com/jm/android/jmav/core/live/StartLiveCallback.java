/*
 * Unbind callback from LiveManager.startLive when the bound controller serves the same room type.
 * After unbinding reports back, whatever the code, it creates a controller for the requested
 * display type, makes it current, and configures it with the caller's LiveCallback.
 */
package com.jm.android.jmav.core.live;

import com.jm.android.jmav.core.display.base.AbsController;
import com.jm.android.jmav.core.display.factory.DisplayControllerFactory;

class StartLiveCallback implements AbsController.ResultCallback {

    final LiveManager outer;
    final LiveManager.LiveParams params;
    final LiveManager.LiveCallback callback;

    StartLiveCallback(LiveManager outer, LiveManager.LiveParams params, LiveManager.LiveCallback callback) {
        this.outer = outer;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode) {
        outer.pipe = DisplayControllerFactory.createController(params.displayType);
        outer.pipe.configure(params, callback);
    }
}
