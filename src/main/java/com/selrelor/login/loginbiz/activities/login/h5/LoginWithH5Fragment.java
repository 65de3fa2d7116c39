/*
 * Hosts a web login page in a WebView and turns the page's JavaScript callbacks into native login
 * or registration results. newInstance puts the page address in the arguments, onCreate reads it
 * back, and initPages loads it after configuring the WebView and registering the bridge object
 * under a fixed name. When the page calls loginsuccess or registersuccess with an
 * ampersand-separated string, the first three parts are stored as header settings and connection
 * cookies by initCookie and then reported to the hosting LoginActivityView. The anti-hijack
 * manager is started in onCreate, given each resource URL the WebView requests, and stopped in
 * onDetach, where the WebView is also torn down.
 */
package com.selrelor.login.loginbiz.activities.login.h5;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.log.JmLog;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.h5.container.view.JMWebView;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.activities.login.LoginActivityView;
import com.selrelor.login.loginbiz.pojo.LoginRsp;
import com.selrelor.login.loginbiz.pojo.RegisterRsp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class LoginWithH5Fragment extends UserCenterBaseFragment {
    /**
     * Public address of the mobile login page, kept for callers; this fragment itself loads only
     * the url passed to newInstance.
     */
    public static final String URL = "https://passport.example/m/mobile/login";
    /**
     * Bundle key under which newInstance stores the page address and onCreate reads it back.
     */
    public static final String PARAM_URL = "url";

    /**
     * Name under which page scripts reach webAppJSInterface once initPages registers it.
     */
    private static final String WEBVIEW_JS_INTERFACE_NAME = "JMWebViewAndroid";
    private static final String TAG = LoginWithH5Fragment.class.getSimpleName();
    /**
     * Filled by view binding after the layout is inflated; initPages configures it and onDetach
     * destroys it.
     */
    @BindView(2131493880)
    WebView mWebView;
    @BindView(2131493344)
    ImageView mImgLoading;
    /**
     * Created in onCreate so it already exists when initPages hands it to the bridge.
     */
    private LocalCallback localCallback;
    private WebAppJSInterface webAppJSInterface;
    /**
     * Stays null when no arguments were set, in which case initPages configures the WebView but
     * loads nothing.
     */
    private String url;

    /**
     * Set in onAttach and cleared in onDetach; the JavaScript callbacks check it for null because
     * they can arrive after the fragment has detached.
     */
    private LoginActivityView loginActivity;

    /**
     * The address goes into arguments rather than a field so the framework can restore it when it
     * re-creates the fragment.
     */
    public static LoginWithH5Fragment newInstance(String url) {
        LoginWithH5Fragment fragment = new LoginWithH5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        // No presenter: this fragment reports straight to the host activity.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement LoginActivityView.
        loginActivity = (LoginActivityView) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before initPages loads any page and paired with stop in onDetach.
        AntiHijackManager.getInstance().start();
        // Both objects are created here so initPages can link them before loading the page.
        webAppJSInterface = new WebAppJSInterface();
        localCallback = new LocalCallback();
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(PARAM_URL);
        }
    }

    @Override
    protected void initPages() {
        // 初始化WebView设置
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript has to be on for the page to call the bridge methods at all.
        webSettings.setJavaScriptEnabled(true); // 支持JavaScript
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        webSettings.setDomStorageEnabled(true); // 启用DOM Storage（localStorage）
        webSettings.setAllowFileAccess(true); // 允许WebView使用File协议
        webSettings.setAppCacheEnabled(true); // 启用应用缓存
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置JavaScript打开新窗口
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true); // 启用数据库存储
        webSettings.setDomStorageEnabled(true);
        // A failure to enable built-in zoom controls is only logged, so the rest of setup and the
        // page load still go ahead.
        try {
            webSettings.setBuiltInZoomControls(true); // 启用内置缩放控件
        } catch (RuntimeException e) {
            FileLogger.error(TAG, e.getMessage());
        }

        // Links the bridge to LocalCallback before the page is loaded below, so the bridge has its
        // callback before any page script runs.
        webAppJSInterface.setCallback(localCallback);
        mWebView.addJavascriptInterface(webAppJSInterface, WEBVIEW_JS_INTERFACE_NAME);

        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every navigated URL itself instead of
                // handing it to another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request rather than proceeding with the load.
                handler.cancel();
            }

            /**
             * 此处主要用作HTTP劫持检测，HTTP劫持检测的拦截操作都在此处
             * 需要注意的是，如果对HTTP请求进行了拦截，这里应直接返回拦截后的结果，而不能再继续调用{@code super.shouldInterceptRequest}
             */
            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Reports the URL and then returns the default response, so no request is actually
                // replaced here.
                AntiHijackManager.getInstance().handleAntiHijackResource(request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Same check for the older string-based overload used below API 21.
                AntiHijackManager.getInstance().handleAntiHijackResource(url);
                return super.shouldInterceptRequest(view, url);
            }
        };
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(mWebView, webViewClient);
        }


        mWebView.setWebChromeClient(new JMWebView.JMWebviewChromeClient());
        // An empty or missing url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            if (!(mWebView instanceof WebView)) {
                mWebView.loadUrl(url);
            } else {
                WebviewInstrumentation.loadUrl(mWebView, url);
            }
            // Also reports the load to the analytics helper after it has been started.
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lg_fragment_login_with_h5;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loginActivity = null;
        // Unlinks the bridge from LocalCallback as the fragment leaves its activity.
        webAppJSInterface.removeCallback();
        AntiHijackManager.getInstance().stop();
        // The WebView is destroyed here, at detach, after the anti-hijack manager has stopped.
        releaseWebViewSafely(mWebView);
    }

    /**
     * Removes the view from its parent first, then clears children, cache including disk files,
     * and history, and calls destroy last because a destroyed WebView can no longer be used; a
     * null view does nothing, and any exception is printed and swallowed so onDetach still
     * completes.
     */
    private void releaseWebViewSafely(WebView webView) {
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.removeAllViews();
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public Context getContext() {
        // Returns the host activity, or null once onDetach has run.
        return (Context) loginActivity;
    }

    /**
     * 各参数均为带有键值的 key=value 形式，取出值后写入请求头设置和连接的 cookie
     */
    private void initCookie(String tk, String account, String uid) {
        // Map keys become both setting names and cookie names.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("tk", tk);
        map.put("account", account);
        // Only the keys are logged, never the token or account values.
        JmLog.debug("Before filter cookie, keys=%s", map.keySet());
        // Values go to the HTTP-header settings database, and to the connection manager's cookies
        // below.
        SettingManager preferences = new SettingManager(getActivity()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            String finalValue = null;
            if (!TextUtils.isEmpty(value)) {
                // Limit 2 keeps any later equals signs in the value: "tk=a=b" gives "a=b", while a
                // part with no "=" gives one element and is dropped.
                String[] result = value.split("=", 2);
                if (result.length >= 2) {
                    finalValue = result[1];
                }
            }
            // An empty or unparsable value is skipped, so any value already stored under that key
            // stays.
            if (!TextUtils.isEmpty(finalValue)) {
                preferences.putString(entry.getKey(), finalValue);
                ConnectionManager.getInstance().addCookie(entry.getKey(), finalValue);
            }
            // Replaces each entry with its parsed value or null; afterwards the map is only used
            // for the second log line.
            entry.setValue(finalValue);
        }
        JmLog.debug("After filter cookie, keys=%s", map.keySet());
    }


    /**
     * 内部类，暴露JS方法
     */
    public class LocalCallback {

        /**
         * 登录成功回调方法
         *
         * @param result 登录用户数据
         */
        @JavascriptInterface
        public void loginsuccess(String result) {
            // Runs on the WebView's JavaScript thread rather than the UI thread; input such as
            // "tk=x&account=y&uid=z" splits into tk, account and uid in that order, extra parts
            // are ignored, and fewer than three parts do nothing.
            if (!TextUtils.isEmpty(result)) {
                String[] strs = result.split("&");
                if (strs != null) {
                    if (strs.length >= 3) {

                        // After detach the result is dropped without storing cookies.
                        if (loginActivity != null) {
                            LoginRsp loginRsp = new LoginRsp();
                            loginRsp.tk = strs[0];
                            loginRsp.account = strs[1];
                            loginRsp.h5Uid = strs[2];
                            // Cookies are stored before the activity is told, so whatever it does
                            // next already has them in the connection manager.
                            initCookie(strs[0], strs[1], strs[2]);
                            loginActivity.onLoginSuccess();
                        }
                    }
                }
            }
        }

        /**
         * 注册成功回调方法
         *
         * @param result 注册用户数据
         */
        @JavascriptInterface
        public void registersuccess(String result) {
            // Same parsing as loginsuccess: empty input or fewer than three parts is ignored.
            if (!TextUtils.isEmpty(result)) {
                String[] strs = result.split("&");
                if (strs != null) {
                    if (strs.length >= 3) {
                        if (loginActivity != null) {
                            RegisterRsp registerRsp = new RegisterRsp();
                            registerRsp.tk = strs[0];
                            registerRsp.account = strs[1];
                            registerRsp.h5Uid = strs[2];
                            initCookie(strs[0], strs[1], strs[2]);
                            // Unlike the login path, the parsed response object is handed to the
                            // activity.
                            loginActivity.onRegisterSuccess(registerRsp);
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void closePage() {
            // Lets the page close the whole host activity, not just this fragment.
            getUserCenterActivity().finish();
        }
    }
}
