/*
 * Shows a queue page in a WebView while the app is marked forbidden, counts down the wait stored
 * in preferences, and asks the server again when the wait runs out. onCreate works out the
 * remaining seconds from the stored RequestRecord. At zero it loads the page and checks at once;
 * otherwise it starts a countdown that loads the page with an interval parameter and schedules a
 * one-second TimerTask. When a tick sees zero it posts message 1, which re-requests the status;
 * the request callbacks update preferences and post message 0, which either restarts the countdown
 * or leaves the queue. mIsForbidden gates the ticks, and onDestroy writes the last computed
 * remainder back into the record.
 */
package com.jm.android.selrelor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.ForbiddenHandler;
import com.jm.android.selrelor.home.apis.HomeApis;
import com.jm.android.selrelor.home.event.HomeEmptyEventB;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.RequestRecord;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.dns.JMHostNameResolver;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.h5.container.view.JMWebView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 排队页面
 */
@NBSInstrumented public class AppQueueActivity extends Activity implements View.OnClickListener {

    /**
     * The last raw remainder in milliseconds from calculateIntervalTime, which may be negative.
     * onDestroy saves it as createTime.
     */
    private long mCaculateIntervalTimeResult;
    private TextView mBackButton;
    /**
     * 0：禁止状态请求结束；1：倒计时结束，重新请求
     */
    public Handler mHandler = new Handler() {
        // The Handler is created during activity construction, so it uses that thread's looper and
        // both messages are handled there. This moves work posted from the Timer thread off that
        // thread.
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Cancels the old task so a restarted countdown does not run alongside it. The
                    // Timer itself stays usable for the new schedule.
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                    }
                    // 重新请求后，仍然被禁止
                    if (mPreference.isAppForbidden()) {
                        //重新请求后，如果还是返回的为forbidden，继续停留在当前页面
                        startForbiddenCountdown(mPreference.getForbiddenInfo());
                    } else {
                        // 重新请求后，不再被禁止
                        exitQueue();
                    }
                    break;
                case 1:
                    //重新请求
                    ToastHelper.makeToast(AppQueueActivity.this, "", Toast.LENGTH_LONG).show();
                    checkForbiddenStatus();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 是否还在队列中，true为还在队列
     */
    private boolean mIsForbidden = false;

    private LinearLayout mLoadingLayout;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Set only by exitQueue. When it is still false, onDestroy exits the whole app.
     */
    private boolean mExited = false;
    public SelreLorPreference mPreference;
    private WebView mQueueWebView;

    /**
     * Read from the "pause" extra, which defaults to false. When true, exitQueue just finishes
     * without posting the home event.
     */
    private boolean mNoExit = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // 去除顶部标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_queque_activity_layout);

        AntiHijackManager.getInstance().start();

        mPreference = SelreLorPreference.getInstance(this);

        mNoExit = getIntent().getBooleanExtra("pause", false);
        mTimer = new Timer();
        mBackButton = (TextView) findViewById(R.id.back);
        // 点击返回按钮 退出此页面
        mBackButton.setOnClickListener(this);
        mLoadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        mQueueWebView = (WebView) findViewById(R.id.queue_webview);

        // When offline, the page falls back to cached content.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            mQueueWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mQueueWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mQueueWebView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 bytes is an 8 MiB app cache.
        mQueueWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        mQueueWebView.getSettings().setAllowFileAccess(true);
        mQueueWebView.getSettings().setAppCacheEnabled(true);
        mQueueWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mQueueWebView.getSettings().setJavaScriptEnabled(true);
        mQueueWebView.getSettings().setSupportZoom(true);
        mQueueWebView.getSettings().setLoadWithOverviewMode(true);
        // Shows the loading layout from page start to page finish. Both intercept overloads pass
        // each requested URL to the anti-hijack manager, then return the default response.
        NBSWebLoadInstrument.setWebViewClient(mQueueWebView, new NBSWebViewClient() {
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoadingLayout.setVisibility(View.VISIBLE);
            }

            @Override public void onPageFinished(WebView view, String url) {
                mLoadingLayout.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                //防止劫持url跳转
                AntiHijackManager.getInstance().handleAntiHijackResource(request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }

            @Override public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                //防止劫持url跳转
                AntiHijackManager.getInstance().handleAntiHijackResource(url);
                return super.shouldInterceptRequest(view, url);
            }
        });
        mQueueWebView.setWebChromeClient(new JMWebView.JMWebviewChromeClient());

        RequestRecord info = mPreference.getForbiddenInfo();
        // The value is whole seconds left, despite the name.
        long intervalMillions = calculateIntervalTime(info);
        // Zero means the wait has run out or the record's updateTime is in the future, so the
        // plain page loads and the status is checked now.
        if (intervalMillions == 0) {
            LogManager.getInstance().logInfo("", "onCreate-requestForbiddenInfo");
            ToastHelper.makeToast(this, "", Toast.LENGTH_LONG).show();
            JMHostNameResolver.loadUrl(this, mQueueWebView, info.text);
            checkForbiddenStatus();
        } else {
            mIsForbidden = true;
            startForbiddenCountdown(info);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void startForbiddenCountdown(RequestRecord info) {
        Statistics.onEvent(this, "", "");
        String forbiddenUrl = info.text;
        // The seconds are recomputed here, because callers from the handler pass a freshly
        // reloaded record.
        long intervalMillions = calculateIntervalTime(info);
        String reforbiddenUrl = forbiddenUrl;
        // The interval replaces any existing query: "page?a=1" becomes "page?interval=25" and
        // "page" becomes "page?interval=25". An empty URL is loaded unchanged.
        if (!TextUtils.isEmpty(forbiddenUrl)) {
            if (forbiddenUrl.indexOf("?") != -1) {
                reforbiddenUrl = forbiddenUrl.substring(0, forbiddenUrl.indexOf("?") + 1)
                        + "interval=" + intervalMillions;
            } else {
                reforbiddenUrl = forbiddenUrl + "?interval=" + intervalMillions;
            }
        }
        JMHostNameResolver.loadUrl(this, mQueueWebView, reforbiddenUrl);
        LogManager.getInstance()
                .logInfo("", "initData-intervalMillions = " + intervalMillions);
        if (intervalMillions == 0) {
            LogManager.getInstance().logInfo("", "initData-requestForbiddenInfo");
            checkForbiddenStatus();
        } else {
            mIsForbidden = true;
            // Runs on the Timer thread every second after a one-second delay and rereads the
            // record from preferences on each tick. checkForbiddenStatus clears mIsForbidden, so
            // ticks after a request has started do nothing.
            mTimerTask = new TimerTask() {
                @Override public void run() {
                    if (mIsForbidden) {
                        countDownForbiddenTime(calculateIntervalTime(mPreference.getForbiddenInfo()));
                    }
                }
            };
            mTimer.schedule(mTimerTask, 1000, 1000);

        }
    }

    /**
     * 处理倒计时结束方法
     */
    private void countDownForbiddenTime(long intervalMillions) {
        // Only zero triggers a re-request. Every other tick is ignored.
        if (intervalMillions == 0) {
            LogManager.getInstance().logInfo("", "countDownForbiddenTime-requestForbiddenInfo");
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 计算倒计时
     */
    private long calculateIntervalTime(RequestRecord info) {
        // The remainder is createTime minus (now − updateTime) in milliseconds, truncated to
        // seconds and clamped at zero. With createTime 30000 and an update 12000 ms ago, it
        // returns 18. An update 45000 ms ago stores −15000 and returns 0, and 999 ms left also
        // returns 0. If updateTime is in the future, it returns 0 and the field stays 0.
        mCaculateIntervalTimeResult = 0;
        long tempCaculateTime = -1;
        tempCaculateTime = System.currentTimeMillis() - info.updateTime;
        if (tempCaculateTime >= 0) {
            mCaculateIntervalTimeResult = info.createTime - (System.currentTimeMillis() - info.updateTime);
            LogManager.getInstance().logInfo("",
                    "caculateIntervalTime-mCaculateIntervalTimeResult = " + (mCaculateIntervalTimeResult / 1000 < 0 ? 0 : mCaculateIntervalTimeResult / 1000));
            return mCaculateIntervalTimeResult / 1000 > 0 ? mCaculateIntervalTimeResult / 1000 : 0;
        } else {
            return 0;
        }
    }

    /**
     * 请求当前的禁止（排队）状态
     */
    private void checkForbiddenStatus() {
        // With no network the queue is left at once, without a request.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            exitQueue();
            return;
        }
        final SelreLorPreference selreLorPreference = SelreLorPreference.getInstance(this);
        // Cleared before the request so that timer ticks stop firing while it is pending.
        mIsForbidden = false;
        final ForbiddenHandler handler = new ForbiddenHandler();
        Map<String, String> params = new HashMap<String, String>();
        HomeApis.fetchForbidden(params, new ApiListener() {
            @Override public void onSuccess() {
                // A 403 broadcasts the systemdown action with the error URL, or the string "null"
                // if the URL is empty. It then returns without message 0, so no countdown or exit
                // follows.
                if (handler.is403()) {
                    String url = handler.errorUrl;
                    if (TextUtils.isEmpty(url)) {
                        url = "null";
                    }
                    Intent it = new Intent(AppQueueActivity.this, UpgradeCheckService.class);
                    it.setAction("com.jm.android.selrelor.action.systemdown");
                    it.putExtra("url", url);
                    sendBroadcast(it);
                    return;
                }
                // A returned record decides the forbidden flag through its selected field and is
                // saved for the next countdown. No record counts as not forbidden.
                if (handler.forbiddenInfo != null) {
                    RequestRecord mRedirectInfo = handler.forbiddenInfo;
                    selreLorPreference.setAppForbidden(mRedirectInfo.selected);
                    selreLorPreference.saveForbiddenInfo(mRedirectInfo);
                } else {
                    selreLorPreference.setAppForbidden(false);
                }
                mHandler.sendEmptyMessage(0);
            }

            @Override public void onFail() {
                // Failure and error both count as not forbidden, so message 0 leads to exitQueue.
                selreLorPreference.setAppForbidden(false);
                mHandler.sendEmptyMessage(0);
            }

            @Override public void onError() {
                selreLorPreference.setAppForbidden(false);
                mHandler.sendEmptyMessage(0);
            }
        }, handler);

    }

    /**
     * 退出AppQueueActivity
     */
    private void exitQueue() {
        // Set first so that the finish below does not make onDestroy exit the app.
        mExited = true;
        mPreference.setAppForbidden(false);

        if (mNoExit) {
            finish();
        } else {
            Intent intent = new Intent();
            if (ServerUrls.flagCS) {
                intent.putExtra("from", "JM_BOOT");
            }
            // Only the non-pause path posts HomeEmptyEventB, then finishes with no transition
            // animation.
            EventBus.getDefault().post(new HomeEmptyEventB());
            finish();

            overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        }
    }

    @Override protected void onDestroy() {
        AntiHijackManager.getInstance().stop();
        // The anti-hijack manager is stopped and the WebView torn down before the record is saved.
        destroyWebView(mQueueWebView);
        super.onDestroy();
        LogManager.getInstance().logInfo("",
                "onDestroy-mCaculateIntervalTimeResult = " + mCaculateIntervalTimeResult);
        RequestRecord info = mPreference.getForbiddenInfo();
        // The last raw remainder, possibly 0 or negative, replaces createTime in the saved record.
        info.createTime = mCaculateIntervalTimeResult;
        mPreference.saveForbiddenInfo(info);
        // Leaving by back button or back key leaves mExited false, so the whole app exits.
        if (!mExited) {
            ActivityStackManager.getInstance().exitApp();
        }
        if (mTimer != null) {
            // Stops any further countdown ticks.
            mTimer.cancel();
        }
        finish();
    }

    /**
     * 销毁WebView
     */
    private void destroyWebView(WebView wv) {
        if (null != wv) {
            try {
                // The view is detached from its parent before it is cleared and destroyed. Any
                // exception is printed and swallowed, so onDestroy goes on.
                ViewParent parent = wv.getParent();
                if (null != parent) {
                    ((ViewGroup) parent).removeView(wv);
                }
                wv.removeAllViews();
                wv.clearCache(true);
                wv.clearHistory();
                wv.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SensorsDataInstrumented
    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // Only the back button uses this listener, so any click finishes the activity without
        // exitQueue.
        finish();

        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {

        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides wrap the super call in NBS begin and end markers, so the recorded
     * span covers the platform work.
     */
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
