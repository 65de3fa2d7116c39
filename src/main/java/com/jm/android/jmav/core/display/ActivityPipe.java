/*
 * Controller for the full-screen display type. configure() launches the live activity in a new
 * task and passes the params as the "start_live_param" extra. bindView() takes the shared view for
 * this controller's tag and refreshes its GL view size. start() ends the display in one of two
 * ways: with a true flag it sends a message to the view's handlers, and otherwise it stops the
 * live stream 250 ms later on the main thread.
 */
package com.jm.android.jmav.core.display;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewManager;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.live.LiveManager;
import com.jm.android.jmav.core.display.base.AbsController;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.selrelor.SelreLorApplication;
import com.selrelor.protocol.pipe.LivePipe;

/**
 * 展示管道，展示控制器，全屏显示
 */
public class ActivityPipe extends AbsController {

    @Override
    public LivePipe.DisplayType getDisplayType() {
        return LivePipe.DisplayType.ACTIVITY;
    }

    @Override
    public void bindView(ResultCallback callback, ViewManager viewManager, ViewGroup.LayoutParams param) {
        // The caller's callback is held back from the superclass and answered here with 0, but
        // only after the view has been adjusted.
        super.bindView(null, viewManager, param);
        AbsAvView view = AvViewFactory.create(getTag(), SelreLorApplication.appContext);
        view.updateGLViewSize();
        view.sendDelayedMessage(8, 0);
        if (callback != null) {
            callback.onResult(0);
        }
    }

    @Override
    public void configure(LiveManager.LiveParams params, LiveManager.LiveCallback callback) {
        super.configure(params, callback);
        Intent i = new Intent(SelreLorApplication.appContext, AvActivity.class);
        // LiveParams is Serializable, so the whole params object travels in the Intent.
        i.putExtra("start_live_param", params);
        // The call is made from the application context rather than an Activity, and Android needs
        // NEW_TASK to start an activity from there.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SelreLorApplication.appContext.startActivity(i);
    }

    @Override
    public void start(Object... args) {
        AbsAvView view = AvViewFactory.create(getTag(), SelreLorApplication.appContext);
        // args[0] is cast to Boolean, so when it is present it must be a Boolean. A missing or
        // false flag takes the delayed-stop path.
        if (args != null && args.length > 0 && (Boolean) args[0]) {
            view.sendToHandlers(4104);
        } else {
            // Posting to the main looper means start() can be called from any thread, and the stop
            // still runs on the UI thread 250 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new HideViewRunnable(this, view), 250);
        }
    }

}
