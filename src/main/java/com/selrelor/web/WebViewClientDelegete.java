/*
 * Acts as the WebView client for the in-app browser, deciding for each URL whether the WebView
 * loads it or it goes to an external viewer, the download service, an in-app route, another app or
 * a login flow. onPageStarted and onPageFinished post messages to a handler, which updates the
 * optional toolbar in WapViewHolder (back, forward and refresh buttons) and then notifies the
 * IWebViewNotify callback. When a routed scheme URL is opened, a broadcast receiver is registered
 * so that a later login-or-register success broadcast can load a page or run JavaScript in the
 * held WebView. unRegisterReceive removes that receiver. Cookies are synced for each URL unless
 * the constructor turned syncing off.
 */
package com.selrelor.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.interceptor.LoginInterceptor;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.dns.JMHostNameResolver;
import com.jm.android.jumeisdk.toast.SdkToast;
import com.selrelor.h5.container.view.JMWebView;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewClientDelegete extends JMWebView.JMWebViewClient {
    private static final String TAG         = "SelreLorWeb#WebViewClientDelegete";
    /**
     * Action the receiver below listens for; the extra named INTENT_LOGIN_OR_REGISTER_CALLBACK
     * carries either an http URL to load or a JavaScript expression to run.
     */
    public static final String ACTION_LOGIN_OR_REGISTER_SUCCESS = "ACTION_LOGIN_OR_REGISTER_SUCCESS";
    public static final String INTENT_LOGIN_OR_REGISTER_CALLBACK = "INTENT_LOGIN_OR_REGISTER_CALLBACK";

    /**
     * What codes for mWebViewClientDelegeteHandler: onPageFinished sends MSG_PAGE_FINISH and
     * onPageStarted sends MSG_PAGE_START.
     */
    private static final int    MSG_PAGE_FINISH  = 0;
    private static final int    MSG_PAGE_START   = 1;
    private Activity mContext;
    /**
     * May be null; every use checks it first, so a delegate without a callback still drives the
     * toolbar.
     */
    private IWebViewNotify iWebViewNotifydelegate = null;
    /**
     * May be null, in which case page start and finish only reach the IWebViewNotify callback.
     */
    private WapViewHolder wapViewHolder;
    protected String m_sMessage = "";
    /**
     * When true, WebUtils.synCookies runs for each URL in both shouldOverrideUrlLoading and
     * onPageStarted.
     */
    private boolean needSetCookie = true;
    /**
     * Leaves mContext, the holder and the callback null, so only code inside this class can build
     * an instance this way.
     */
    private WebViewClientDelegete(final Activity context) {
        super(context);
    }

    /**
     * Stores the host activity, toolbar holder and callback, then creates the CookieSyncManager
     * instance for the application context so later cookie calls find one.
     */
    public WebViewClientDelegete(final Activity context, WapViewHolder wapvHolder, IWebViewNotify iWebViewNotify, String fromUrl, boolean needSetCookie) {
        super(context);
        mContext = context;
        iWebViewNotifydelegate = iWebViewNotify;
        wapViewHolder = wapvHolder;
        this.needSetCookie = needSetCookie;
        if (mContext != null) {
            CookieSyncManager.createInstance(mContext.getApplicationContext());
        }
    }

    /**
     * Plain holder of toolbar views and state, filled in directly by callers in this package.
     * isWebViewLoading starts true and is flipped by the handler messages. While a page loads,
     * refresh_btn shows cancel_d, and it shows refresh_d once loading finishes.
     */
    static public class WapViewHolder {
        LinearLayout toolbar;
        boolean isWebViewLoading = true;
        Drawable cancel_d, refresh_d;
        ImageButton refresh_btn, back_btn, forward_btn;
        ProgressBar webview_loading_bar;
        WebView webView;
        /**
         * JavaScript function name taken from the callback query parameter of a routed scheme URL,
         * with the parentheses stripped, e.g. "onDone()" is stored as "onDone".
         */
        String callback;

        WapViewHolder() {}
    }

    /**
     * Handler() binds to the looper of the thread that builds this object, so handlerMessage runs
     * there after the WebView callback that posted the message has returned.
     */
    private Handler mWebViewClientDelegeteHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            handlerMessage(msg);
        }
    };
    /**
     * Performs the UI side of page start and finish. The toolbar part needs the holder, refresh
     * button and cancel drawable, plus the WebView on finish; the IWebViewNotify callback runs
     * either way.
     */
    private void handlerMessage(Message msg) {
        switch (msg.what) {
            case MSG_PAGE_FINISH:
                if (wapViewHolder != null && null != wapViewHolder.refresh_btn
                        && null != wapViewHolder.cancel_d && wapViewHolder.webView != null) {
                    String sCurrUrl = wapViewHolder.webView.getUrl();
                    try {
                        if (wapViewHolder.webView != null && wapViewHolder.webView.canGoBack()) {
                            // Back stays disabled when history exists but the current URL is null,
                            // empty or contains about:blank; e.g. canGoBack true with URL
                            // "about:blank" disables it.
                            if (sCurrUrl != null && sCurrUrl.length() > 0 && sCurrUrl.indexOf("about:blank") < 0) {
                                wapViewHolder.back_btn.setEnabled(true);
                            } else {
                                wapViewHolder.back_btn.setEnabled(false);
                            }
                        } else {
                            wapViewHolder.back_btn.setEnabled(false);
                        }

                        if (wapViewHolder.webView.canGoForward()) {

                            wapViewHolder.forward_btn.setEnabled(true);
                        } else {
                            wapViewHolder.forward_btn.setEnabled(false);
                        }
                    } catch (Exception ex) {
                        if (ServerUrls.flagCh) {
                            ex.printStackTrace();
                        }
                    }
                    wapViewHolder.isWebViewLoading = false;
                    wapViewHolder.refresh_btn.setImageDrawable(wapViewHolder.refresh_d);
                }
                if (iWebViewNotifydelegate != null) {
                    iWebViewNotifydelegate.doLoadFinish();
                }
                break;
            case MSG_PAGE_START:
                if (wapViewHolder != null && null != wapViewHolder.refresh_btn
                        && null != wapViewHolder.cancel_d) {
                    // Shows cancel_d on the refresh button for the whole load, until
                    // MSG_PAGE_FINISH swaps it back.
                    wapViewHolder.isWebViewLoading = true;
                    wapViewHolder.refresh_btn.setImageDrawable(wapViewHolder.cancel_d);
                }
                if (iWebViewNotifydelegate != null) {
                    iWebViewNotifydelegate.doLoadStart();
                }
                break;
        }
    }

    public WebViewClientDelegete(final Activity context, WapViewHolder wapvHolder, IWebViewNotify iWebViewNotify, String fromUrl) {
        this(context, wapvHolder, iWebViewNotify, fromUrl, true);
        mContext = context;
        if (mContext != null) {
            CookieSyncManager.createInstance(mContext.getApplicationContext());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        boolean isH5Im = false;
        // isH5Im returns the decoded inner URL for an IM web link, or null, which makes isH5Im
        // false.
        String imH5Url = isH5Im(url);
        isH5Im = !TextUtils.isEmpty(imH5Url);

        LogManager.getInstance().logInfo(TAG, "shouldOverrideUrlLoading: imH5Url:" + imH5Url);
        // Syncs cookies before any branch, so URLs handed to other components are synced too.
        if (needSetCookie) {
            WebUtils.synCookies(mContext, url);
        }
        // Uses contains, not endsWith, so ".mp4" anywhere in the URL (query included) sends it to
        // an external ACTION_VIEW viewer.
        if ((url.contains(".3gp")) || (url.contains(".mp4")) || (url.contains(".flv"))) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);
        } else if (URLUtil.isNetworkUrl(url) && url.endsWith(".apk")) {
            Router.create("jumeimall://page/start-download-service")
                    .withExtras(new Intent().putExtra("url", url).getExtras())
                    .start(mContext);

        } else if (isH5Im) {
            // Passes the decoded inner URL, not the original scheme URL, as "webview_url".
            Bundle bundle = new Bundle();
            bundle.putString("webview_url", imH5Url);
            Router.create("jumeimall://page/custom-h5-service").withExtras(bundle).start(mContext);
        } else if (WebUtils.schemeContains(url)) {
            LogManager.getInstance().logInfo(TAG, "shouldOverrideUrlLoading: 路由跳转");
            // Registered before the route starts so that the page it opens can broadcast
            // ACTION_LOGIN_OR_REGISTER_SUCCESS back to this delegate; this happens on every routed
            // URL.
            IntentFilter intentFilter = new IntentFilter(ACTION_LOGIN_OR_REGISTER_SUCCESS);
            // API 33 is Android 13, the first level with the RECEIVER_NOT_EXPORTED flag.
            if (Build.VERSION.SDK_INT >= 33) {
                mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // before Android 13: only a sender holding the app's signature permission (the app itself) reaches it
                mContext.registerReceiver(receiver, intentFilter, mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
            // A login route opens only for a logged-out user, with request code 14534 so the
            // activity can match the result; a logged-in user gets a toast instead.
            if(LoginInterceptor.isLoginUrl(url)){
                if (!UserUtil.isLogin(mContext)) {
                    Router.create(url).withRequestCode(14534).start(mContext);
                } else {
                    SdkToast.show("您已登录");
                }
            } else {
                Router.create(url).start(mContext);
            }


            try {
                // Reads the callback query parameter; e.g. "...?callback=refresh()" stores
                // "refresh". A decoding failure is printed and leaves the stored callback
                // unchanged.
                HashMap<String, String> query = HttpHelper.parseSchemeUrl(url);
                String callback = query.get("callback");
                if (!TextUtils.isEmpty(callback)) {
                    wapViewHolder.callback = callback.replace("(", "").replace(")", "");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (url.contains("http://xui.ptlogin2.qq.com/cgi-bin/xlogin")) {
            return false;
        } else if (url.contains("#") || url.contains("http://") || url.contains("https://")) {
            final Uri uri = Uri.parse(url);
            Set<String> queryName = uri.getQueryParameterNames();
            if (queryName.contains("needlogin")) {
                if (!UserUtil.isLogin(mContext)) {
                    Router.create(url).start(mContext);
                    return true;
                }
            }
            return false;
        } else if (!TextUtils.isEmpty(url) && url.contains("weixin://wap/pay")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception ex) {
                com.jm.android.selrelor.baselib.tools.ToastUtils.show3(mContext,
                        "请安装微信");
                Router.create("jumeimall://page/install-wx").start(mContext);
                ex.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(url) && (!url.startsWith("http:") && !url.startsWith("https:"))) {
            try {
                final Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                i.addCategory("android.intent.category.BROWSABLE");
                i.setComponent(null);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (Build.VERSION.SDK_INT >= 15) {
                    i.setSelector(null);
                }
                mContext.startActivityIfNeeded(i, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }
        // Every branch that did not return already has handled the URL itself.
        return true;
    }

    private String isH5Im(String url) {
        String resultStr = null;
        try {
            Pattern regex = Pattern.compile("jumeimall://page/web\\?url=(.*)");
            Matcher regexMatcher = regex.matcher(url);
            if (regexMatcher.find()) {
                String regexUrl = regexMatcher.group(1);
                if(!TextUtils.isEmpty(regexUrl)){
                    url = URLDecoder.decode(regexUrl, "utf-8");
                    if(url.contains("im=h5")){
                        resultStr = url;
                    }
                }
            }
        } catch (Exception ex) {
            LogManager.getInstance().logError(TAG, "im解析url失败,url=" + url);
            resultStr = null;
        }
        return resultStr;
    }

    /**
     * Handles the URL carried by a login-or-register success broadcast. An http-prefixed value is
     * loaded as a page, e.g. "doLogin()" runs as "javascript:doLogin()". Values starting with
     * jumeimall, and empty values, are ignored. Each load goes through
     * WebviewInstrumentation.loadUrl and SensorsDataAutoTrackHelper.loadUrl2, not webView.loadUrl.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra(INTENT_LOGIN_OR_REGISTER_CALLBACK);
            if(!TextUtils.isEmpty(url)){
                if (null != wapViewHolder) {
                    if(url.startsWith("http")){//h5链接
                        WebView webView = wapViewHolder.webView;
                        WebviewInstrumentation.loadUrl(webView, url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }else if(!url.startsWith("jumeimall")){//js回调
                        WebView webView = wapViewHolder.webView;
                        String loadUrl = "javascript:" + url;
                        WebviewInstrumentation.loadUrl(webView, loadUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, loadUrl);
                    }
                }
            }

        }
    };

    /**
     * Call only after a routed URL has registered the receiver; Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered.
     */
    public void unRegisterReceive() {
        mContext.unregisterReceiver(receiver);
    }


    /**
     * Posts MSG_PAGE_FINISH, so the toolbar and callback updates run after this method and the
     * superclass call complete.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        LogManager.getInstance().logInfo(TAG, "onPageFinished,url=" + url);
        view.requestFocus();
        mWebViewClientDelegeteHandler.sendEmptyMessage(MSG_PAGE_FINISH);
        CookieSyncManager.createInstance(mContext.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (needSetCookie) {
            WebUtils.synCookies(mContext, url);
        }
        super.onPageStarted(view, url, favicon);
        mWebViewClientDelegeteHandler.sendEmptyMessage(MSG_PAGE_START);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogManager.getInstance().logInfo(TAG, "onReceivedError: errorCode:" + errorCode + "   description:" + description + "   failingUrl:" + failingUrl);

        if (failingUrl.contains("#")) {
            String[] temp = failingUrl.split("#");
            String url = temp[0];
            JMHostNameResolver.loadUrl(mContext, view, url);
            try {
                Thread.sleep(400L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (view.canGoBack()) {
                view.goBack();
            }

            if (view.canGoBack()) {
                view.goBack();
            }
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

}
