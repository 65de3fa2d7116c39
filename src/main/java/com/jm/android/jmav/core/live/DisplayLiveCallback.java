/*
 * First step of a display-type switch in LiveManager.displayLive. After the old controller has
 * unbound, whatever its result, this binds the target controller with the caller's view manager
 * and params. RestorePipeCallback then makes the target current, and until then the manager still
 * points at the old controller.
 */
package com.jm.android.jmav.core.live;

import android.view.ViewGroup;
import android.view.ViewManager;

import com.jm.android.jmav.core.display.base.AbsController;

class DisplayLiveCallback implements AbsController.ResultCallback {

    final LiveManager outer;
    final AbsController targetPipe;
    final ViewManager viewManager;
    final ViewGroup.LayoutParams param;

    DisplayLiveCallback(LiveManager outer, AbsController targetPipe, ViewManager viewManager, ViewGroup.LayoutParams param) {
        this.outer = outer;
        this.targetPipe = targetPipe;
        this.viewManager = viewManager;
        this.param = param;
    }

    @Override
    public void onResult(int resultCode) {
        targetPipe.bindView(new RestorePipeCallback(this), viewManager, param);
    }
}
