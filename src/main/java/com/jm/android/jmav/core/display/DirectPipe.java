/*
 * Floating-window controller that is configured without autostart and then waits for messages from
 * the view before it shows itself. configure() registers a DirectPipeHandler on the shared view
 * and keeps the LiveCallback. That handler then binds the window, reports results and toggles
 * visibility. release() and start() both detach the handler from the view after the parent's own
 * work has run.
 */
package com.jm.android.jmav.core.display;

import android.os.Handler;
import android.os.Looper;

import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.live.LiveManager;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.jmav.util.LiveStatistics;
import com.jm.android.selrelor.SelreLorApplication;
import com.selrelor.protocol.pipe.LivePipe;

/**
 * 展示管道，展示控制器，直接显示
 */

public class DirectPipe extends PipPipe {
    /**
     * Bound to the main looper, so messages the view delivers here are handled on the UI thread.
     */
    private Handler handler = new DirectPipeHandler(this, Looper.getMainLooper());

    @Override
    protected void returnToActivity() {
        super.returnToActivity();
        LiveStatistics.reportLiveEvent("click_pip_live", String.valueOf(RoomSession.pendingRoomState), RoomSession.statisticsParam);
    }

    @Override
    public LivePipe.DisplayType getDisplayType() {
        return LivePipe.DisplayType.DIRECT_DISPLAY;
    }

    @Override
    public void release() {
        super.release();
        AvViewFactory.create(getTag(), SelreLorApplication.appContext).removeHandler(handler);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        AvViewFactory.create(getTag(), SelreLorApplication.appContext).removeHandler(handler);
    }

    /**
     * DirectPipeHandler reads this to forward results. It stays null until configure() runs, and
     * the handler checks for null before each use.
     */
    LiveManager.LiveCallback callback;

    @Override
    public void configure(LiveManager.LiveParams params, LiveManager.LiveCallback callback) {
        super.configure(params, callback);
        // Overrides the caller's flag before the params reach the view, so the stream does not
        // start by itself.
        params.autoStart = false;
        AbsAvView view = AvViewFactory.create(getTag(), SelreLorApplication.appContext);
        // The handler is registered before the params are set, so messages the view sends in
        // response to setLiveParams can already reach it.
        view.addHandler(handler);
        view.setLiveParams(params);
        this.callback = callback;
    }
}
