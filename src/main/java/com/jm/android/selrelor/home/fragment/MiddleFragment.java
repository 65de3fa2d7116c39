/*
 * Runs an embedded web page inside this fragment's layout. onCreateView finds the container and
 * loading image, onActivityCreated calls loadContent to build a fresh SelreLorCustomWebView, and
 * the lifecycle callbacks pass resume, pause, stop and destroy on to that view and its
 * WebViewFunctionCallBack. The webView and callBack fields are shared state that exists only after
 * loadContent has run, so every lifecycle hook checks them for null first. AntiHijackManager is
 * started in onCreate and stopped in onDestroy, so it brackets the fragment's whole life. The NBS
 * and Sensors calls wrap the lifecycle methods as instrumentation hooks.
 */
package com.jm.android.selrelor.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.R;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.web.IWebViewNotify;
import com.selrelor.web.SelreLorCustomWebView;
import com.selrelor.web.SelreLorWebView;
import com.selrelor.web.WebViewFunctionCallBack;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Hosts a SelreLorCustomWebView below a loading image. The page loads from onActivityCreated, and
 * setUrlAndLoad can supply a url once.
 */
@Instrumented
@NBSInstrumented
public class MiddleFragment extends Fragment {
    private ImageView loadingView;
    private SelreLorCustomWebView webView;
    private WebViewFunctionCallBack callBack;
    private LinearLayout container;
    /**
     * Only setUrlAndLoad assigns this, and it needs webView to exist, so the first loadContent
     * passes null here and a later loadContent reloads whatever url was stored.
     */
    private String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Paired with the stop call at the start of onDestroy.
        AntiHijackManager.getInstance().start();
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.MiddleFragment", container);
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home_middle, null);
        this.container = (LinearLayout) view.findViewById(R.id.ll_container);
        loadingView=(ImageView) view.findViewById(R.id.iv_loading);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),
                "com.jm.android.selrelor.home.fragment.MiddleFragment");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadContent();
    }


    /**
     * Public, so it can rebuild the page: the previous webView is released before the field is
     * replaced, because after reassignment nothing here holds a reference that could release it.
     */
    public void loadContent() {
        //初始化loading
        Glide.with(getActivity()).asGif().load(Integer.valueOf(R.raw.loading)).into(loadingView);
        loadingView.setVisibility(View.VISIBLE);
        //初始化webview
        if (webView != null) {
            webView.releaseWebViewSafely();
        }
        webView = new SelreLorCustomWebView(getActivity(), new Handler(), url);
        callBack = new WebViewFunctionCallBack(getActivity(), webView);
        webView.setFunctionCallBack(callBack);
        // Both notifications hide the loading image, so it disappears as soon as loading starts
        // rather than waiting for the page to finish.
        webView.initWebView(getActivity(), "MiddleFragment", container, new IWebViewNotify() {
            @Override
            public boolean doLoadFinish() {
                loadingView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean doLoadStart() {
                loadingView.setVisibility(View.GONE);
                return false;
            }
        });
        // Zoom is turned off on the inner SelreLorWebView, because its settings belong to the real
        // view and not to the wrapper.
        SelreLorWebView realWebView = webView.getWebView();
        realWebView.getSettings().setSupportZoom(false);//防止缩放
        // If the wrapper is itself a WebView, the load goes through WebviewInstrumentation;
        // otherwise plain loadUrl is used. The cast to Object lets the compiler accept the
        // instanceof test on a type not known to be a WebView.
        if (!((Object) webView instanceof WebView)) {
            webView.loadUrl(url);
        } else {
            WebviewInstrumentation.loadUrl((WebView) (Object) webView, url);
        }
    }

    /**
     * Acts only when a web view exists and no url has been stored yet. Calling it with "a" and
     * then "b" loads "a" and ignores "b". A call made before onActivityCreated is dropped and not
     * stored. An empty url leaves the field empty, so a later call can still load.
     */
    public void setUrlAndLoad(String url){
        if (webView!=null&& TextUtils.isEmpty(this.url)) {
            this.url = url;
            if (!((Object) webView instanceof WebView)) {
                webView.loadUrl(this.url);
            } else {
                WebviewInstrumentation.loadUrl((WebView) (Object) webView, this.url);
            }

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.MiddleFragment");
        super.onResume();
        // Resume goes to the web view first, then the callback resumes location before its own
        // resume hook.
        if (webView != null) {
            webView.onResume();
        }
        if (callBack != null) {
            callBack.onResumeLocation();
            callBack.callOnResume();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),
                "com.jm.android.selrelor.home.fragment.MiddleFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        // Location updates are paused here and resumed again in onResume.
        if (callBack != null) {
            callBack.onPauseLocation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, not only on destroy, so receivers are dropped each time the fragment
        // leaves the screen.
        if (webView!=null)
            webView.destoryReceive();
    }


    @Override
    public void onDestroy() {
        // Stops anti-hijack monitoring before the web view is released, mirroring the start in
        // onCreate.
        AntiHijackManager.getInstance().stop();
        if (webView != null) {
            webView.releaseWebViewSafely();
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.MiddleFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.MiddleFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to NBS before the base class handles it and to Sensors
        // after.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
