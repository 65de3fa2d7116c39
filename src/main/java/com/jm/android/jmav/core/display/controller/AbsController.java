/*
 * Attaches and detaches the AV view that AvViewFactory builds for the stored SDK type on a parent
 * ViewManager, and reports 0 on success or -1 on any exception through Callback2. The SDK type
 * must be set, normally by start, before binding, because every factory call reads it. bindView
 * records the parent weakly and unbindView reads it back. Calling unbindView before any bindView
 * therefore hits a null reference, which the catch turns into -1. Subclasses supply the display
 * type used in the log lines.
 */
package com.jm.android.jmav.core.display.controller;

import android.view.ViewGroup;
import android.view.ViewManager;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.protocol.pipe.LivePipe;

import java.lang.ref.WeakReference;

public abstract class AbsController {
    /**
     * Weak, so the controller does not keep the parent view hierarchy alive; if the parent has
     * been collected, unbindView does nothing and never calls back.
     */
    private WeakReference<ViewManager> parentRef;
    private String sdkType;
    /**
     * Becomes true only after addView returns without throwing, and false only after a successful
     * removeView.
     */
    private boolean bound = false;

    /**
     * Subclasses override this to use the parameters and callback; the base class only keeps the
     * SDK type.
     */
    public void start(LiveManager.StartLiveParam startLiveParam, LiveManager.LiveCallback callBack) {
        setSdkType(startLiveParam.sdkType);
    }

    public void notifyParams(Object... params) {

    }

    public void startLive() {
        // Builds a view for the current SDK type and starts it with a fresh default parameter
        // object rather than the one passed to start.
        AbsAvView absAvView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        LiveManager.StartLiveParam op = new LiveManager.StartLiveParam();
        absAvView.startLive(op);
    }

    public abstract LivePipe.DisplayType getDisplayType();

    public void bindView(AbsController.Callback2 callback, ViewManager parent, ViewGroup.LayoutParams layoutParams) {
        parentRef = new WeakReference<>(parent);
        addAvView(callback, parent, layoutParams);
    }

    private void addAvView(AbsController.Callback2 callback, ViewManager parent, ViewGroup.LayoutParams layoutParams) {
        try {
            AbsAvView absAvView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
            parent.addView(absAvView, layoutParams);
            bound = true;
            LogManager.getInstance().logInfo("JavCore.AbsController", "bindView, displayType:" + getDisplayType());
            if (callback != null) {
                callback.onResult(0);
            }
        } catch (Exception e) {
            LogManager.getInstance().logInfo("JavCore.AbsController", "addAvView -- " + e.getMessage());
            if (callback != null) {
                callback.onResult(-1);
            }
        }
    }

    public void unbindView(final AbsController.Callback2 callback) {
        try {
            AbsAvView absAvView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
            ViewManager parent = parentRef.get();
            if (parent != null) {
                LogManager.getInstance().logInfo("JavCore.AbsController", "unbindView, displayType:" + getDisplayType());
                parent.removeView(absAvView);
                absAvView.setSpecifiedMainGLViewSize(null, null);
                bound = false;
                if (callback != null) {
                    callback.onResult(0);
                }
            }
        } catch (Exception e) {
            JavLogger.logWithCaller("JavCore.AbsController", e);
            if (callback != null) {
                callback.onResult(-1);
            }
        }

    }


    public boolean isBound() {
        return bound;
    }

    public void release() {

    }

    public void setViewVisibility(int visible) {
        JavLogger.debug("JavCore.AbsController", "setViewVisibility: " + visible);
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public interface Callback2 {
        void onResult(int result);
    }

}
