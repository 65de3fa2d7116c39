/*
 * Shows a full-screen loading overlay, added straight to the WindowManager, on top of the page
 * that ImgURLActivity loads. The overlay appears only when the intent carries a "secondFloorBean"
 * extra. Its image comes from the bean's info, and its countdown starts when it is shown. The
 * overlay is removed once the page load has ended and the countdown has finished, by whichever of
 * onLoadEnd and the timer's onFinish runs last. The close button, the back key and onDestroy also
 * remove it; the close button additionally reports a close event and finishes.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.callback.LoadListener;
import com.jm.android.selrelor.home.bean.SecondFloorBean;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class SecondFloorActivity extends ImgURLActivity implements LoadListener {
    /**
     * Stays null when the extra is missing; then no overlay is added and no timer runs.
     */
    private com.jm.android.selrelor.home.bean.SecondFloorBean floorBean;
    private android.view.View loadingView;
    private android.os.CountDownTimer countDownTimer = null;
    private android.view.WindowManager windowManager;
    /**
     * Set by the first onLoadEnd after an onLoadStart, and cleared again when a new load starts.
     */
    private boolean closeRequested = false;
    /**
     * True only after the countdown has run out; it stays false if no timer was started.
     */
    private boolean timerFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	NBSTraceEngine.startTracing(this.getClass().getName());
    	super.onCreate(savedInstanceState);
        // The extras must be read before showLoadingView, which checks floorBean. The load
        // listener is registered after the overlay exists so onLoadEnd has a view to remove.
        readIntentExtras();
        showLoadingView();
        setPageLoadListener(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 获取传递过来数据
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            floorBean = bundle.getParcelable("secondFloorBean");
        }
    }

    /**
     * 显示加载界面
     */
    private void showLoadingView() {
        if (floorBean != null) {
            windowManager = (android.view.WindowManager) getSystemService(WINDOW_SERVICE);
            android.view.LayoutInflater inflater = (android.view.LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, because it goes into the window manager, not into this
            // activity's view tree.
            loadingView = inflater.inflate(R.layout.second_floor_loading_layout, null);
            final android.view.View btnClose = loadingView.findViewById(R.id.sf_close);
            final com.android.imageloadercompact.CompactImageView mLoadingImg = (com.android.imageloadercompact.CompactImageView) loadingView.findViewById(R.id.sf_loading_img);

            SecondFloorBean.SecondFloorInfo info = floorBean.info;
            if (info != null) {
                ImageLoader2.getInstance().displayImage(info.loadingImageUrl, mLoadingImg, true);
            }

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    removeLoadingView();
                    reportCloseStatistics();
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Full-size layout params, so the overlay covers the whole window until it is removed.
            android.view.WindowManager.LayoutParams wl = new android.view.WindowManager.LayoutParams();
            wl.height = android.view.WindowManager.LayoutParams.FILL_PARENT;
            wl.width = android.view.WindowManager.LayoutParams.FILL_PARENT;
            windowManager.addView(loadingView, wl);
            startCountdown();
        }
    }

    /**
     * 启动倒计时
     */
    private void startCountdown() {
        if (floorBean.info != null) {
            // A countdown of -1 starts no timer, so timerFinished stays false and onLoadEnd never
            // removes the overlay. It then stays until close, back or destroy. A countdown of 3
            // gives 3000 ms, with a tick every 1000 ms.
            if (floorBean.info.countdown != -1) {
                long time = floorBean.info.countdown * 1000L;
                countDownTimer = new CountDownTimer(time, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        timerFinished = false;
                    }

                    @Override
                    public void onFinish() {
                        timerFinished = true;
                        // If the page load already ended while the timer was running, the overlay
                        // is removed now.
                        if (closeRequested) {
                            removeLoadingView();
                        }
                    }
                };
                timerFinished = false;
                countDownTimer.start();
            }
        }
    }

    /**
     * 统计
     */
    private void reportCloseStatistics() {
        if (floorBean != null && floorBean.info != null) {
            java.util.Map<String, String> map = new HashMap<String, String>();
            map.put("current_page_url",floorBean.info.pageUrl);
            map.put("position","modal");
            Statistics.trackEvent("click_close",map,getApplicationContext());
        }
    }

    @Override
    public void initPages() {
        super.initPages();
    }

    @Override
    public void onLoadStart() {
        closeRequested = false;
    }

    @Override
    public void onLoadEnd() {
        // Only the first end after a start acts. If the timer is still running, removal is left to
        // onFinish.
        if (!closeRequested) {
            closeRequested = true;
            if (timerFinished) {
                cancelCountdown();
                removeLoadingView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removal can run more than once, from the timer, close, back and here. A repeated or
        // failed removal throws, which removeLoadingView catches and prints.
        removeLoadingView();
        cancelCountdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass()
                .getName());
        // Back removes the overlay before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            removeLoadingView();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取消倒计时
     */
    private void cancelCountdown() {
        // Null when the countdown was -1 or there was no bean, so nothing is cancelled then.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 移除加载图
     */
    void removeLoadingView() {
        try {
            // windowManager is null when there was no bean; the resulting exception is caught
            // below like any other removal failure.
            windowManager.removeView(loadingView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass()
                .getName());
        super.onStop();
    }

}
