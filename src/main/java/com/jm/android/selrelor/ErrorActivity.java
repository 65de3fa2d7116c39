/*
 * Shows an error screen that loads a URL taken from the launching Intent's data into a WebView, or
 * shows a static error text when there is no usable URL. onCreate starts the shared anti-hijack
 * checker, configures the WebView and installs a client that reports every resource request to
 * that checker. onDestroy stops the checker and tears the WebView down, so the two calls bracket
 * the activity's life. The back label and the hardware back key both close every activity tracked
 * by the activity stack manager and then this one. The remaining lifecycle overrides only wrap the
 * framework calls with tracing hooks.
 */
package com.jm.android.selrelor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.jumeisdk.dns.JMHostNameResolver;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.h5.container.view.JMWebView;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 错误页面
 */
@NBSInstrumented
public class ErrorActivity extends Activity implements View.OnClickListener {
    private WebView webView;
    private TextView errorText;
    /**
     * URL from the Intent data; stays null when the Intent or its data is missing.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation, including layout inflation,
        // is measured; activityCreateEndIns at the end closes the span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_activity_layout);
        // Started before any page load so requests from the first load are checked; paired with
        // stop() in onDestroy.
        AntiHijackManager.getInstance().start();
        Intent mIntent = getIntent();
        // Without data, url stays null and the error text is shown below instead of the WebView.
        if (null != mIntent && null != mIntent.getData()) {
            url = mIntent.getData().toString();
        }

        findViewById(R.id.back_txt).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.error_webview);
        errorText = (TextView) findViewById(R.id.error_txt);

        // JavaScript is on, form data and passwords are not stored by the WebView, and pages
        // without a declared charset are decoded as UTF-8.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setDefaultTextEncodingName("utf-8");

        // Zoom together with a wide viewport lets wide pages be pinched; an initial scale of 100
        // means 100 percent rather than automatic fitting.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        webView.setInitialScale(100);

        NBSWebViewClient webViewClient = new NBSWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means WebView does not navigate on its own; a non-null URL is
                // handed to the instrumentation load helpers instead, and a null URL is swallowed
                // with no navigation.
                if (null != url) {
                    WebviewInstrumentation.loadUrl(view, url);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url);
                }
                return true;
            }

            /**
             * 拦截网页资源，判断是否被劫持
             */
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // API 21 and later: the request URL is only reported to the checker, then the
                // superclass result is returned, so nothing is blocked here.
                AntiHijackManager.getInstance().handleAntiHijackResource(request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }

            /**
             * 拦截网页资源，判断是否被劫持
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Older-API form of the same hook, called with the plain URL string.
                AntiHijackManager.getInstance().handleAntiHijackResource(url);
                return super.shouldInterceptRequest(view, url);
            }
        };

        // Installed before the first load below so that page's requests also pass through these
        // hooks.
        NBSWebLoadInstrument.setWebViewClient(webView,webViewClient);

        webView.setWebChromeClient(new JMWebView.JMWebviewChromeClient());
        // Data whose text is exactly "null" is treated like missing data; exactly one of the two
        // views ends up visible.
        if (null != url&&!url.equals("null")) {
            errorText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            JMHostNameResolver.loadUrl(this, webView, url);
        } else {
            errorText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        //停止劫持检测
        AntiHijackManager.getInstance().stop();
        // Released before super.onDestroy, while the view is still attached to this activity's
        // layout.
        releaseWebView(webView);
        super.onDestroy();
    }

    /**
     * 释放WebView相关资源
     */
    private void releaseWebView(WebView webView){
        // Detaching from the parent first takes the view out of the hierarchy before destroy();
        // the cast assumes the parent is a ViewGroup.
        if (null != webView){
            try{
                ViewParent parent = webView.getParent();
                if(null != parent) {
                    ((ViewGroup) parent).removeView(webView);
                }

                // Child views, cache (including disk files, because of true) and history are
                // cleared, then destroy() frees the view; it must not be used afterwards.
                webView.removeAllViews();
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
            } catch (Exception ex){
                // Any exception is printed and swallowed so onDestroy still reaches
                // super.onDestroy.
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // The back label closes the whole tracked activity stack and then finishes this activity
        // itself.
        if (v.getId() == R.id.back_txt) {
            ActivityStackManager.getInstance().finishAllActivities();
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up is consumed and super.onKeyUp is never called, so the framework's default
        // back handling does not run; back instead closes all tracked activities and this one.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                ActivityStackManager.getInstance().finishAllActivities();
                finish();
                break;
        }
        return true;
    }
    @Override
    public boolean onKeyDown(int key, KeyEvent paramKeyEvent)
    {
        // Key-down is only recorded for tracing and then handled normally.
        NBSActionInstrumentation.onKeyDownAction(key,getClass().getName());
        return super.onKeyDown(key, paramKeyEvent);
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onStart() {
        // Start and stop are reported to the application state monitor so it sees this activity
        // start and stop.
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
