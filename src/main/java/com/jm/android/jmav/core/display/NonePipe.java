/*
 * Controller for the "no display" type. It answers configure, bindView and unbindView immediately
 * with result 0, and start() stops the live stream of the shared view for its tag. LiveManager
 * uses it as its initial controller and as the placeholder installed by dismissLive.
 */
package com.jm.android.jmav.core.display;

import android.view.ViewGroup;
import android.view.ViewManager;

import com.jm.android.jmav.core.live.LiveManager;
import com.jm.android.jmav.core.display.base.AbsController;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.selrelor.SelreLorApplication;
import com.selrelor.protocol.pipe.LivePipe;

/**
 * 展示管道
 */

public class NonePipe extends AbsController {

    @Override
    public LivePipe.DisplayType getDisplayType() {
        return LivePipe.DisplayType.NONE;
    }

    @Override
    public void configure(LiveManager.LiveParams params, LiveManager.LiveCallback callback) {
        super.configure(params, callback);
        // Result 0 is reported synchronously, before configure returns to LiveManager.
        if (callback != null) {
            callback.onResult(0);
        }
    }

    @Override
    public void bindView(ResultCallback callback, ViewManager viewManager, ViewGroup.LayoutParams param) {
        // The superclass bindView is not called here, unlike in the other controllers. The
        // callback still receives 0 so that chained steps run.
        if (callback != null) {
            callback.onResult(0);
        }
    }

    @Override
    public void start(Object... args) {
        AvViewFactory.create(getTag(), SelreLorApplication.appContext).stopLive();
    }

    @Override
    public void unbindView(ResultCallback callback) {
        if (callback != null) {
            callback.onResult(0);
        }
    }

}
