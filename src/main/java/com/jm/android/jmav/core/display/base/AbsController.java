package com.jm.android.jmav.core.display.base;

import android.view.ViewGroup;
import android.view.ViewManager;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.live.LiveManager;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.selrelor.SelreLorApplication;
import com.selrelor.protocol.pipe.LivePipe;

import java.lang.ref.WeakReference;

/**
 * Abstract class for display controllers
 */
public abstract class AbsController {

    /**
     * Configure controller with liveParam and listener
     * @param params live params
     * @param callback live listener
     */
    public void configure(LiveManager.LiveParams params, LiveManager.LiveCallback callback) {
        // The tag is the room type. It stays null until configure runs, and every
        // AvViewFactory.create call uses it.
        setTag(params.roomType);
    }

    /**
     * Start playing or publishing in specific controller
     * @param objects start arguments
     */
    public void start(Object... objects) {
    }

    /**
     * reset avview layout
     */
    public void resetView() {
        // Resets by switching the view to a fresh default LiveParams.
        AvViewFactory.create(getTag(), SelreLorApplication.appContext)
                .setLiveParams(new LiveManager.LiveParams());
    }

    /**
     * bind current view to another view manager
     * use for display type changing
     * @param callback result callback
     * @param manager the view manager which container avView belongs to
     * @param params avView params which container avView should display with
     */
    public void bindView(ResultCallback callback, ViewManager manager, ViewGroup.LayoutParams params) {
        // Held weakly so the controller does not keep the manager alive. It is stored before
        // addView, so it is set even when adding fails.
        viewManager = new WeakReference<>(manager);
        try {
            manager.addView(AvViewFactory.create(getTag(), SelreLorApplication.appContext), params);
            // bound turns true only after addView succeeds. On an exception the callback gets -1
            // instead.
            bound = true;
            JavLogger.info("JavCore.AbsController", "bindView, displayType:" + getDisplayType());
            if(null != callback) {
                callback.onResult(0);
            }
        } catch (Exception e) {
            JavLogger.error("JavCore.AbsController", e.getMessage(), e);
            if(null != callback) {
                callback.onResult(-1);
            }
        }
    }

    /**
     * unbind current view to prepare rebinding.
     * use for display type changing.
     * @param callback result callback
     */
    public void unbindView(ResultCallback callback) {
        AbsAvView avView = AvViewFactory.create(getTag(), SelreLorApplication.appContext);
        // viewManager is set only by bindView, so bindView must have run before this.
        ViewManager manager = viewManager.get();
        // If the manager was collected nothing is removed and bound is left as is, yet the
        // callback still gets 0.
        if(null != manager) {
            try {
                manager.removeView(avView);
                // Rects are cleared only after removal succeeds. If removal throws, bound stays
                // true and the callback gets -1.
                avView.setSpecifiedMainGLViewSize(null, null);
                bound = false;
                JavLogger.info("JavCore.AbsController", "unbindView, displayType:" + getDisplayType());
            } catch (Exception e) {
                JavLogger.error("JavCore.AbsController", e.getMessage(), e);
                if(null != callback) {
                    callback.onResult(-1);
                }
                return;
            }
        }
        if(null != callback) {
            callback.onResult(0);
        }
    }

    /**
     * if current view has been bound
     * @return bound state
     */
    public boolean isBound() {
        return bound;
    }

    /**
     * releasing controller
     */
    public void release() {
    }

    public void setViewVisibility(int visibility) {
        JavLogger.info("JavCore.AbsController", "setViewVisibility: " + visibility);
    }

    /**
     * Define controller role in controller
     * @return display type
     */
    public abstract LivePipe.DisplayType getDisplayType();

    /**
     * Written only by bindView and unbindView.
     */
    private boolean bound = false;
    private WeakReference<ViewManager> viewManager;
    /**
     * rebind result callback
     */
    public static interface ResultCallback {
        /**
         * rebind result
         * @param errCode 0 when rebinding view successfully
         */
        public void onResult(int errCode);
    }

    private String tag;
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
}
