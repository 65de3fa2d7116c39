/*
 * Stands in when no display is active and reports display type NONE. bindView and unbindView
 * answer 0 without touching a view, start answers 0 after the parent's start, and notifyParams
 * stops the live on the current SDK's view.
 */
package com.jm.android.jmav.core.display.modes;

import android.view.ViewGroup;
import android.view.ViewManager;

import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.core.display.controller.AbsController;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.selrelor.SelreLorApplication;
import com.selrelor.protocol.pipe.LivePipe;

public class EmptyDisplayController extends AbsController {

    @Override
    public LivePipe.DisplayType getDisplayType() {
        return LivePipe.DisplayType.NONE;
    }

    @Override
    public void start(LiveManager.StartLiveParam startLiveParam, LiveManager.LiveCallback callBack) {
        super.start(startLiveParam, callBack);
        if (callBack != null) {
            callBack.onResult(0);
        }
    }

    @Override
    public void bindView(Callback2 callback, ViewManager parent, ViewGroup.LayoutParams layoutParams) {
        if (callback != null) {
            callback.onResult(0);
        }
    }

    @Override
    public void notifyParams(Object... param) {
        // Ignores its arguments: every call stops the live, including a kick flag that
        // ActivityDisplayController would forward instead.
        AbsAvView gLView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        gLView.stopLive();
    }

    @Override
    public void unbindView(Callback2 callback) {
        if (callback != null) {
            callback.onResult(0);
        }
    }

}
