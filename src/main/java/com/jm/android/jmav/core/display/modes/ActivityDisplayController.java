/*
 * Shows the live stream in a full-screen AvActivity. start launches or reuses that activity with
 * the start parameters as an Intent extra, bindView sizes the current SDK's GL view and hides its
 * curtain, and notifyParams either forwards a kick message to the view or stops the live shortly
 * afterwards on the main thread.
 */
package com.jm.android.jmav.core.display.modes;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.core.display.controller.AbsController;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.ActivityStack;
import com.selrelor.protocol.pipe.LivePipe;

public class ActivityDisplayController extends AbsController {

    @Override
    public LivePipe.DisplayType getDisplayType() {
        return LivePipe.DisplayType.ACTIVITY;
    }

    @Override
    public void bindView(Callback2 callback, ViewManager parent, ViewGroup.LayoutParams layoutParams) {
        // The base class is bound without the caller's callback; that callback gets 0 only after
        // the GL view has been resized and its curtain hidden.
        super.bindView(null, parent, layoutParams);
        AbsAvView gLView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        gLView.updateGLViewSize();
        gLView.setCurtainViewVisibility(View.GONE, 0);
        if (callback != null) {
            callback.onResult(0);
        }
    }

    @Override
    public void start(LiveManager.StartLiveParam startLiveParam, LiveManager.LiveCallback callBack) {
        super.start(startLiveParam, callBack);

        Activity topActivity = ActivityStack.getTopActivity();
        // With no top activity, or one that is finishing, the application context starts
        // AvActivity, which needs FLAG_ACTIVITY_NEW_TASK. Otherwise the top activity starts it
        // with FLAG_ACTIVITY_SINGLE_TOP, so an AvActivity already on top gets the new parameters
        // through onNewIntent instead of a second instance.
        if (topActivity == null || topActivity.isFinishing()) {
            Intent intent = new Intent(SelreLorApplication.appContext, AvActivity.class);
            intent.putExtra("start_live_param", startLiveParam);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SelreLorApplication.appContext.startActivity(intent);
        } else {
            Intent intent = new Intent(topActivity, AvActivity.class);
            intent.putExtra("start_live_param", startLiveParam);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            topActivity.startActivity(intent);
        }
    }

    @Override
    public void notifyParams(Object... param) {
        final AbsAvView gLView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        // A first argument of true sends message 4104 to the view's handlers and skips the stop. A
        // first argument must be a non-null Boolean for the cast to succeed, and no arguments
        // means a plain stop.
        if (param != null && param.length > 0) {
            boolean kick = (boolean) param[0];
            if (kick) {
                gLView.sendToHandlers(4104);
                return;
            }
        }

        // The stop runs 250 ms later on the main looper, whatever thread called notifyParams.
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                gLView.stopLive();
            }
        }, 250);
    }

}
