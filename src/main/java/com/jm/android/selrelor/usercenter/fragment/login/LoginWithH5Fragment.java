/*
 * Shows a web login page inside a WebView and turns the page's success callbacks into native login
 * state. The page address arrives as a fragment argument, is read in onCreate, and is loaded in
 * initPages once the views are bound. A JavaScript bridge object carries a LocalCallback. Its
 * methods either finish the activity, or, on login or registration, split an "&"-separated
 * payload, store its three values as cookies and notify LoginActivity. The activity reference is
 * set in onAttach and cleared in onDetach, and every callback checks it before acting.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.selrelor.R;
import com.jm.android.log.JmLog;
import com.jm.android.selrelor.pojo.LoginRsp;
import com.jm.android.selrelor.pojo.RegisterRsp;
import com.jm.android.selrelor.tools.SelreLorLog;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.WebAppJSInterface;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 使用h5进行登录
 */
@Instrumented
public class LoginWithH5Fragment extends UserCenterBaseFragment {


    private static final String TAG = LoginWithH5Fragment.class.getSimpleName();

    public static final String URL = "https://passport.selrelor.com/m/mobile/login";

    public static final String PARAM_URL = "url";
    private static final String WEBVIEW_JS_INTERFACE_NAME = "JMWebViewAndroid";

    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.loading)
    ImageView mImgLoading;

    private LoginActivity loginActivity;

    private WebAppJSInterface webAppJSInterface;
    //回调对象
    private LocalCallback localCallback;

    private String url;

    /**
     * Pass the page address here. Without it, or with an empty one, initPages loads nothing and
     * the WebView stays blank.
     */
    public static LoginWithH5Fragment newInstance(String url) {
        LoginWithH5Fragment fragment = new LoginWithH5Fragment();
        Bundle b = new Bundle();
        b.putString(PARAM_URL, url);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_with_h5;
    }

    /**
     * No presenter is created; all work goes through the page and the bridge callbacks.
     */
    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException on any host other than LoginActivity, so this
        // fragment works only inside that activity.
        loginActivity = (LoginActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both objects are created once per fragment instance and wired to the WebView in
        // initPages, which dereferences mWebView and so relies on view binding having happened
        // first.
        webAppJSInterface = new WebAppJSInterface();
        localCallback = new LocalCallback();

        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString(PARAM_URL);
        }
    }

    @Override
    protected void initPages() {
        WebSettings settings = mWebView.getSettings();

        // 设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //开启 file 权限
        settings.setAllowFileAccess(true);
        //开启 文件缓存
        settings.setAppCacheEnabled(true);
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置可以支持缩放
        settings.setSupportZoom(true);
        //设置默认加载的可视范围是大视野范围
        settings.setLoadWithOverviewMode(true);
        //开启 database 允许 webview 使用 H5 的数据库
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        //开启webview内置缩放控件
        try {
            settings.setBuiltInZoomControls(true);
        } catch (RuntimeException e) {
            SelreLorLog.d(TAG, e.getMessage());
        }
        // The bridge object carries localCallback and is exposed to page scripts under the bridge
        // name. removeCallback in onDetach takes the callback off again.
        webAppJSInterface.setCallback(localCallback);
        mWebView.addJavascriptInterface(webAppJSInterface, WEBVIEW_JS_INTERFACE_NAME);

        // 设置Web视图
        mWebView.setWebViewClient(new NBSWebViewClient() {

            /**
             * 页面加载完成
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load every navigation itself instead of handing
                // it to another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }
        });

        if (!TextUtils.isEmpty(url)) {
            WebviewInstrumentation.loadUrl(mWebView,url);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loginActivity = null;
        // Detaches the callback so the bridge stops reaching this fragment once it has left the
        // activity.
        webAppJSInterface.removeCallback();
    }

    @Override
    public Context getContext() {
        // Returns null after onDetach, because the field is cleared there.
        return loginActivity;
    }

    public class LocalCallback{

        @JavascriptInterface
        public void closePage() {
            if (loginActivity != null) {
                loginActivity.finish();
            }
        }

        @JavascriptInterface
        public void loginsuccess(String login) {

            if (TextUtils.isEmpty(login))
                return;

            // Expects at least three "&"-separated parts in the order token, account, uid, e.g.
            // "tk=a&account=b&uid=c". Extra parts are ignored, and fewer than three end the call
            // with no effect.
            String[] loginString = login.split("&");
            if (loginString == null || loginString.length < 3 || loginActivity == null)
                return;

            LoginRsp loginRsp = new LoginRsp();
            loginRsp.tk = loginString[0];
            loginRsp.account = loginString[1];
            loginRsp.h5Uid = loginString[2];

            // Cookies are stored before the activity is told of success, so they are already saved
            // when onLoginSuccess runs.
            initCookie(loginString[0], loginString[1], loginString[2]);

            loginActivity.onLoginSuccess();
        }


        @JavascriptInterface
        public void registersuccess(String register) {
            if (TextUtils.isEmpty(register))
                return;

            String[] registerString = register.split("&");
            if (registerString == null || registerString.length < 3 || loginActivity == null)
                return;

            RegisterRsp registerRsp = new RegisterRsp();
            registerRsp.tk = registerString[0];
            registerRsp.account = registerString[1];
            registerRsp.h5Uid = registerString[2];

            initCookie(registerString[0], registerString[1], registerString[2]);

            // Unlike login, registration hands the parsed response object to the activity.
            loginActivity.onRegisterSuccess(registerRsp);
        }

    }


    /**
     * Saves each value both to the HTTP-header settings database and to the shared connection's
     * cookies, keeping only the text after the first "=". For "tk=abc" the stored value is "abc",
     * and "uid=a=b" keeps "a=b". A value with no "=", or with nothing after it, becomes null and
     * is skipped in both stores.
     */
    private void initCookie(String token, String account, String uid) {
        final String COOKIE_TK = "tk";
        final String COOKIE_ACCOUNT = "account";

        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put(COOKIE_TK, token);
        map.put(COOKIE_ACCOUNT, account);

        // Only key names are logged, not the values.
        JmLog.debug("Before filter cookie, map=%s", map.keySet());
        SettingManager builder = new SettingManager(getActivity())
                .useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        // 只保留 "key=value" 中的 value 部分
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String v = entry.getValue();
            String filterV = null;
            if (!TextUtils.isEmpty(v)) {
                String[] s = v.split("=", 2);
                if (s.length >= 2) {
                    filterV = s[1];
                }
            }
            if (!TextUtils.isEmpty(filterV)) {
                builder.putString(entry.getKey(), filterV);
                ConnectionManager.getInstance().addCookie(entry.getKey(), filterV);
            }
            // The map is overwritten with the filtered values, but only its keys are logged
            // afterwards.
            entry.setValue(filterV);
        }
        JmLog.debug("After filter cookie, map=%s", map.keySet());
    }
}
