/*
 * Hosts the short-video main screen. onCreate sets a translucent, hidden status bar and a
 * translucent window format before calling the base class, and initPages then hides the navigation
 * bar and adds one VideoMainFragment to the main container. The fragment is kept in a field so
 * that onNewIntent and refreshFragment can reach it later. createPresenter supplies a
 * VideoMainPresenter through buildPresenter, and each lifecycle override wraps its superclass call
 * in tracing calls.
 */
package com.jm.component.shortvideo.activities.main;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jm.android.jmvdplayer.simple.SimpleUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.main.fragment.VideoMainFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class VideoMainActivity extends UserCenterBaseActivity {
    public VideoMainFragment mainFragment;
    private final String tag= "VideoMainActivity";
    @Override
    public UserCenterBasePresenter createPresenter() {
        // Delegates to the public buildPresenter, so a subclass can override that method to supply
        // a different presenter.
        return buildPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Status bar and window format are set before super.onCreate, ahead of any content the
        // base activity builds.
        CommonUtils2.setTranslucentStatusBar(this);
        SimpleUtils.setStatusBarVisible(this, false);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    protected int setLayoutId() {
        return R.layout.sv_activity_video_main;
    }


    @Override
    public void initPages() {
        getNavigationBar().hide();
        // The add uses commitAllowingStateLoss, so it does not throw if state has already been
        // saved. This field holds the only fragment that onNewIntent and refreshFragment act on.
        mainFragment = new VideoMainFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_main_container, mainFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogManager.getInstance().logInfo(tag, "VideoMainActivity -- onNewIntent");
        // Replaces the stored intent so later getIntent calls return the newest extras instead of
        // the launch intent.
        setIntent(intent);
        super.onNewIntent(intent);
        String pushStr = intent.getStringExtra("push");
        // Only a non-empty "push" extra triggers a refresh: with push "1" the fragment's onResume
        // runs again directly. A missing or empty extra, or a fragment not yet created, skips the
        // call.
        if (null != mainFragment && !TextUtils.isEmpty(pushStr)) {
            mainFragment.onResume();
        }
    }

    /**
     * Resets the fragment's tab bar; does nothing before initPages has created the fragment.
     */
    public void refreshFragment() {
        if (mainFragment != null) {
            mainFragment.resetTabBar();
        }
    }

    public VideoMainPresenter buildPresenter() {
        return new VideoMainPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogManager.getInstance().logInfo(tag, "VideoMainActivity -- onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);

    }
    /**
     * Restart, resume and start put begin and end tracing calls around super, so each recorded
     * span covers the base class's work; onStop only reports the state change.
     */
    @Override
    protected void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
