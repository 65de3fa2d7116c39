/*
 * A WebView that stays hidden until a page finishes loading and reports failed loads to a
 * LoadResultListener as false. Each page start arms a timeout timer whose task hops to the UI
 * thread through handler, stops loading and reports false if progress is still under 100;
 * onPageFinished cancels it and shows the view. Each resource URL is passed to AntiHijackManager,
 * which is started on attach and stopped on detach. Links the page navigates to are sent to an
 * external activity instead of loading here.
 */
package com.jm.android.jmav.views;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.h5.container.view.JMWebView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.Timer;
import java.util.TimerTask;

public class GtWebView extends WebView {
    private Context context;
    private Timer timeoutTimer;
    /**
     * Bound to the looper of the thread that builds the view; the timer task posts through it
     * because WebView methods must run on that thread, not on the Timer thread.
     */
    private Handler handler;
    /**
     * Timeout in milliseconds; 10000 gives a page ten seconds to reach full progress.
     */
    private int timeoutMillis = 10000;
    private LoadResultListener loadListener;

    public GtWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebView();
    }

    private void initWebView() {
        handler = new Handler();
        WebSettings webSettings = this.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);// 适应h5新特性
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口,使html界面自适应屏幕


        this.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setWebViewClient(new PageWebViewClient());
        this.setWebChromeClient(new JMWebView.JMWebviewChromeClient());
        this.onResume();

        // Stays hidden until onPageFinished makes it visible.
        this.setVisibility(View.GONE);
    }

    //========防劫持校验============

    /**
     * 附加到窗口时启动防劫持
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AntiHijackManager.getInstance().start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AntiHijackManager.getInstance().stop();
        // Cancels any pending timeout so it does not fire after the view is detached.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }


    public void setLoadListener(LoadResultListener listener) {
        this.loadListener = listener;
    }

    public interface LoadResultListener {
        public void onLoadResult(boolean succ);
    }

    @NBSInstrumented
    private class PageWebViewClient extends NBSWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each URL the page navigates to opens through ACTION_VIEW in another app; returning
            // true stops the WebView from loading it, and when no app can handle it the link is
            // only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("GtWebView", "no activity for url", e);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("GtWebView", "webview did start");
            super.onPageStarted(view, url, favicon);

            // A new timer is made on each page start and any earlier one is cancelled. The task
            // runs once after 10,000 ms unless onPageFinished cancels it.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            timeoutTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // A page that reached 100 percent progress but has not yet called
                            // onPageFinished is not treated as timed out.
                            if (GtWebView.this.getProgress() < 100) {
                                GtWebView.this.stopLoading();
                                if (loadListener != null) {
                                    loadListener.onLoadResult(false);

                                }

                            }
                        }
                    });
                }

            };
            timeoutTimer.schedule(timerTask, timeoutMillis);
        }

        @Override
        public void onPageFinished(WebView view, String url) {


            timeoutTimer.cancel();
            // purge drops the cancelled task from the timer's queue.
            timeoutTimer.purge();
            Log.i("GtWebView", "webview did finish");
            super.onPageFinished(view, url);
            GtWebView.this.setVisibility(View.VISIBLE);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // On newer platforms this is called for failures of any resource, not only the main
            // page, and each one reports false.
            if (loadListener != null) {
                loadListener.onLoadResult(false);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view,
                                        WebResourceRequest request, WebResourceResponse errorResponse) {
            // Any HTTP error status, such as a 404 on a sub-resource, reports false the same way.
            if (loadListener != null) {
                loadListener.onLoadResult(false);
            }
            super.onReceivedHttpError(view, request, errorResponse);


        }

        /**
         * The request-based overload is used from Lollipop on and the string-based one below it;
         * both hand the URL to AntiHijackManager and then return the default handling.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            AntiHijackManager.getInstance().handleAntiHijackResource(url);

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            AntiHijackManager.getInstance().handleAntiHijackResource(url);
            return super.shouldInterceptRequest(view, url);
        }
    }
}
