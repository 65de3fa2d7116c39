/*
 * Shows the app's start screen. It runs only when it is the task root or a JumpDealDetailActivity
 * is already open, and otherwise finishes at once. On create it sets up the window, attaches or
 * reuses a StartFragment in the content_frame container, and stores a link taken from the launch
 * intent in the static jumpImage. Each lifecycle callback is wrapped in boot log lines and
 * performance instrumentation calls. Two static helpers test the device model and brand strings,
 * and the model test decides whether the window and container get a transparent background.
 */
package com.jm.android.selrelor.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jm.android.selrelor.JumpDealDetailActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ActivityStack;
import com.jm.android.selrelor.home.antifraud.LogUtil;
import com.jm.android.selrelor.home.fragment.StartFragment;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class StartActivity extends BaseFragmentActivity implements ScreenAutoTracker {

    /**
     * Static, so it outlives this activity instance. handlePushIntent replaces it only when the
     * intent carries a non-empty link; otherwise any earlier value stays.
     */
    public static JumpableImage jumpImage = null;
    private StartFragment homeFragment;
    private FrameLayout contentFrame;


    @Override
    public int getContentView() {
        return R.layout.content_frame;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's create work is included in the
        // trace.
        NBSTraceEngine.startTracing(getClass().getName());

        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity onCreate方法start");
        super.onCreate(savedInstanceState);

        // Only continue when this is the task root or the deal detail page is open
        if (!isTaskRoot() && !ActivityStack.isActivityOpen(JumpDealDetailActivity.class)) {
            LogManager.getInstance().logInfo("JM_BOOT", "StartActivity 非Root Activity 直接返回");
            finish();
            // The create-end hook runs on this early-exit path as well, so the startTracing call
            // above is always paired with an end call.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        CardBaseActivity.eagerLoadHome = false;
        overridePendingTransition(-1, -1);
        initHomeStyle();

        LogUtil.log("JM_BOOT", "StartActivity initHomeStyle");
        LogUtil.log("JM_BOOT", "StartActivity initFragment");

        // The fragment is attached only after the root check passes, so an instance that finishes
        // early never adds a StartFragment.
        initFragment();

        LogUtil.log("JM_BOOT", "StartActivity JMMqttManager开启长连接");
        LogUtil.log("JM_BOOT", "StartActivity JMMqttManager接收冷启动juemeimall链接");
        // Runs after the fragment is created, which means the link is stored in jumpImage after
        // StartFragment has been added.
        handlePushIntent();

        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity onCreate方法end");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initHomeStyle() {
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity onStart方法start");
        super.onStart();
        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity onStart方法end");
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity onResume方法start");
        super.onResume();

        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity onResume方法end");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity onPause方法start");
        super.onPause();
        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity onPause方法end");
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity onStop方法start");
        super.onStop();
        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity onStop方法end");
    }

    /**
     * Only sets up the window. requestWindowFeature works only before the content view is set, so
     * this override relies on being called before that point.
     */
    @Override
    protected void setupContent() {
        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity beforeSetContentView方法start");
        setupWindow();
        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity beforeSetContentView方法end");
    }

    /**
     * Reads the "extra_push_msg" string extra. A null intent, a missing extra or an empty string
     * leaves jumpImage unchanged; any other value becomes an IMG_URL jump with that url.
     */
    private void handlePushIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("extra_push_msg");
            if (!TextUtils.isEmpty(url)) {
                jumpImage = new JumpableImage();
                jumpImage.jumpType = JumpableImage.JUMP_TYPE.IMG_URL;
                jumpImage.url = url;
                LogManager.getInstance().logInfo("JM_BOOT", "接收到跳转到指定页面链接,url=" + url);
            }
        }
    }

    private void setupWindow() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Devices that match isMi2s get a transparent drawable. All others get a null window
        // background, so no window background is drawn behind the content.
        if (isMi2s()) {

            LogUtil.log("JM_BOOT", "StartActivity 小米2s手机设置成透明");
            getWindow().setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.transparent_real));
        } else {
            LogUtil.log("JM_BOOT", "StartActivity 非小米2s,删除窗口背景");
            getWindow().setBackgroundDrawable(null);
        }
    }

    @Override
    protected void onDestroy() {
        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity onDestroy start");
        super.onDestroy();
        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity onDestroy end");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * A new StartFragment is created unless one was restored into the container. Both the layout and the container use the id
     * content_frame.
     */
    private void initFragment() {

        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change or process restore, the fragment manager may already hold a
        // StartFragment in this container; reusing it avoids stacking a second copy.
        Fragment existing = fm.findFragmentById(R.id.content_frame);
        if (existing instanceof StartFragment) {
            homeFragment = (StartFragment) existing;
        } else {
            homeFragment = new StartFragment();
            FragmentTransaction fragTransaction = fm.beginTransaction();
            fragTransaction.add(R.id.content_frame, homeFragment);
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // but the add can be lost if that saved state is restored later.
            fragTransaction.commitAllowingStateLoss();
        }

        contentFrame = (FrameLayout) findViewById(R.id.content_frame);

        if (isMi2s()) {
            // Matches the transparent window background set in setupWindow, so the container is
            // also transparent on those devices.
            contentFrame.setBackgroundResource(R.drawable.transparent_real);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Records the key press, then returns whatever the superclass returns, so key handling is
        // unchanged.
        return super.onKeyDown(keyCode, event);
    }

    public final static boolean isMi2s() {
        LogManager.getInstance().logInfo("JM_BOOT", "StartActivity 当前手机型号:" + android.os.Build.MODEL);

        // Compares against the trimmed, lower-cased model and also logs it on every call. For
        // example, a MODEL of " MI 2S " becomes "mi 2s" and returns true.
        return android.os.Build.MODEL.trim().toLowerCase().contains("mi 2s");
    }

    /**
     * 判断是否是魅族手机
     */
    public final static boolean isMeizu() {
        boolean isMeiZu = false;

        if (android.os.Build.BRAND != null) {
            // Requires an exact match after trimming and lower-casing: a BRAND of "Meizu " gives
            // true, and a null BRAND gives false.
            isMeiZu = "meizu".equals(android.os.Build.BRAND.trim().toLowerCase());

        }
        return isMeiZu;

    }

    @Override
    public String getScreenUrl() {
        // The screen is identified by the fully qualified class name, here
        // com.jm.android.selrelor.home.activity.StartActivity.
        return this.getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Returning null adds no extra properties to the screen event.
        return null;
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
