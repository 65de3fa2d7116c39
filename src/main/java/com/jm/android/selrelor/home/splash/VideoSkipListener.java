/*
 * Click handler for skipping the splash video. If the activity is still alive, it releases the
 * view's video player when one exists and sends message 11 to the presenter's handler, the same
 * message CompletionChecker sends when the splash is done. The click is wrapped in trace-engine
 * enter and exit calls.
 */
package com.jm.android.selrelor.home.splash;

import android.view.View;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.selrelor.home.view.contract.SplashView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VideoSkipListener implements View.OnClickListener {

    private final SplashPresenter presenter;
    private final SplashActivity activity;
    private final SplashView view;

    VideoSkipListener(SplashPresenter presenter, SplashActivity activity, SplashView view) {
        this.presenter = presenter;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity != null && !activity.isFinishing()) {
            SimpleVideoPlayer mPlayer = view.getVideoPlayer();
            if (mPlayer != null) {
                // The player is released before message 11 is sent, so its resources are freed
                // while the splash is still shown.
                mPlayer.release();
            }
            presenter.handler.sendEmptyMessage(11);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
