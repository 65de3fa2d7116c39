/*
 * Hosts a web page inside a layout this View inflates into a caller-supplied LinearLayout, and
 * links the page's scripts to the app. initWebView must run first: it creates the web view,
 * progress bar and toolbar buttons, applies the WebSettings, and installs a WebViewClientDelegete
 * subclass, a WebChromeClient and two JavaScript bridges. Before loading a URL, and again on
 * resume, cookies held by HttpCookieManager are copied into the platform CookieManager, but only
 * for hosts that pass isUnSafeUrl. Page scripts call WebAppJSInterface methods, which forward to
 * the host through WebViewFunctionCallBack, through Handler messages, or back into the page as
 * "javascript:" URLs. Shared state such as wapViewHolder, the login callback and the load flag
 * lives in fields that these paths read and write.
 */
package com.jm.android.selrelor.controls;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.WishRequests;
import com.jm.android.selrelor.baselib.tools.LocalPushUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.home.event.BehaviourConfirmEvent;
import com.jm.android.selrelor.push.JMPushReceiverTools;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.jm.android.jumeisdk.mqtt.MqttLog;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.SelreLorLog;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.views.SelreLorWebView;
import com.selrelor.web.SelreLorWebView.ScrollListener;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.protocol.pipe.LivePipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.h5.container.manager.StateManager;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一的WebView, 可以控制工具条, 提供对errorcode返回的判断
 */
@Instrumented
public class SelreLorCustomWebView extends View {
    /**
     * Comes from the inflated layout and stays null until initWebView runs, so hideProgress() and
     * updateProgress() must not be called before that.
     */
    private ProgressBar webview_loading_bar;
    /**
     * Holds the views shared with WebViewClientDelegete; initWebView fills its view fields, while
     * this class only reads its callback field (in onResume) and its isWebViewLoading field (in
     * the refresh button).
     */
    WebViewClientDelegete.WapViewHolder wapViewHolder = new WebViewClientDelegete.WapViewHolder();
    /**
     * Set through setJSAlterAndroid; while it is null, the loginsuccess and registersuccess bridge
     * calls return without doing anything.
     */
    private JSAlterAndroid mJsAlterAndroid;
    /**
     * Created in initWebView; destoryReceive asks it to unregister its receivers.
     */
    private WebViewClientDelegete webViewClientDelegate;
    /**
     * The no-argument Handler binds to the Looper of the thread that built this View, so the
     * delayed tasks from hideProgress(long) and goBack run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * 通知页面加载完成
     *
     */
    private class HideProgressTask implements Runnable {
        @Override
        public void run() {
            // The notifier is whatever initWebView received, so it is null before that call or
            // when null was passed.
            if(iWebViewNotify != null){
                iWebViewNotify.doLoadFinish();
            }
        }
    }

    /**
     * Empty unless a constructor that takes a URL is used; it is passed to WebViewClientDelegete
     * and used as the source URL in onAddShopCar.
     */
    private String loadWebViewUrl = "";
    /**
     * Keeps the last task posted, so that the next hideProgress(long) call can cancel it before
     * posting a new one.
     */
    private HideProgressTask hideProgressTask;
    /**
     * Ten seconds expressed in milliseconds (10 * 1000).
     */
    public static final int HIDEPROGRESSDELAYMILLS = 10000;
    public static final boolean OPENSTATISTICS = false;

    /**
     * 延迟通知加载完成
     *
     */
    public void hideProgress(long delaymills){
        if(hideProgressTask != null){
            // Without this removal both tasks would stay queued and doLoadFinish would be sent
            // twice.
            handler.removeCallbacks(hideProgressTask);
        }

        hideProgressTask = new HideProgressTask();
        handler.postDelayed(hideProgressTask, delaymills);
    }

    /**
     * hideProgress
     *
     */
    public void hideProgress(){
        // Unlike the overload that takes a delay, this hides the bar at once and does not notify
        // iWebViewNotify.
        webview_loading_bar.setVisibility(GONE);
    }

    /**
     * updateProgress
     *
     */
    public void updateProgress(int newProgress){
        // The value goes to ProgressBar unchanged, and ProgressBar clamps it to 0..max.
        webview_loading_bar.setProgress(newProgress);
    }

    /**
     * setiWebViewOnScrollChangListener
     *
     */
    public void setiWebViewOnScrollChangListener(ScrollListener scrollCallback){
        // Has no null check, unlike setWebViewOnScrollChangListener, so it needs initWebView to
        // have run.
        wapView.setScrollCallback(scrollCallback);
    }

    /**
     * Page scripts reach the WebAppJSInterface instance under this global name, for example
     * window.JMWebViewAndroid.setTitleText(...).
     */
    private static final String WEBVIEW_JS_INTERFACE_NAME = "JMWebViewAndroid";

    /**
     * setWebviewToolbarStatus compares against these three status strings; any other value is
     * ignored there.
     */
    public static final String WEBVIEW_STATUS_SHOW = "show";
    public static final String WEBVIEW_STATUS_HIDDEN = "hidden";
    public static final String WEBVIEW_STATUS_DISABLE = "disable";
    /**
     * Names for the appearance parameter; this class passes appearance on to updateAppearanceAnim
     * without comparing it to these.
     */
    public static final String WEBVIEW_ANIM_PUSH = "push";
    public static final String WEBVIEW_ANIM_MODAL = "modal";
    /**
     * Several paths cast this to Activity or SelreLorBaseActivity (isFinishing checks,
     * runOnUiThread, startActivityForResult), so those paths need an Activity context or they
     * throw ClassCastException.
     */
    Context mContext;
    /**
     * The host's callback for toolbar, title, payment and close requests; every use in this class
     * checks it for null first.
     */
    private WebViewFunctionCallBack wbFunctionCb;
    /**
     * Receives the messages built by sendURLActivityHandlerMsg; while it is null those messages
     * are dropped, and callPayment also does not hand off the payment.
     */
    private Handler imgUrlActivityHandler;
    public String statisticLabel = "";

    /**
     * Constructor used for layout inflation. No handler is given, so title and share messages are
     * dropped. CookieSyncManager.createInstance must precede any CookieSyncManager.getInstance
     * call, and setSignAlarm prepares the alarm PendingIntent used by the sign-in push bridge.
     */
    public SelreLorCustomWebView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
        CookieSyncManager.createInstance(mContext.getApplicationContext());
        setSignAlarm();
    }
    /**
     * Takes the handler that later receives title, share and title-bar messages; like the other
     * constructor it initialises cookie syncing and the alarm intent.
     */
    public SelreLorCustomWebView(Context context, Handler imgUrlActivityHandler){
        super(context);
        mContext = context;
        this.imgUrlActivityHandler = imgUrlActivityHandler;
        CookieSyncManager.createInstance(mContext.getApplicationContext());
        setSignAlarm();
    }

    public SelreLorCustomWebView(Context context,Handler imgUrlActivityHandler, String loadWebViewUrl) {
        // Chaining through this(...) means the cookie and alarm setup runs exactly once per
        // instance.
        this(context,imgUrlActivityHandler);
        this.loadWebViewUrl = loadWebViewUrl;
    }

    /**
     * Defaults to true and is only passed on to WebViewClientDelegete in initWebView, so it must
     * be set before that call.
     */
    private boolean needSetCookie = true;
    public SelreLorCustomWebView(Context context,Handler imgUrlActivityHandler, String loadWebViewUrl,boolean needSetCookie) {
        this(context,imgUrlActivityHandler,loadWebViewUrl);
        this.needSetCookie = needSetCookie;
    }

    /**
     * Runs three steps: it resyncs cookies for the current page, calls the web view's onResume
     * reflectively, then calls the page's resume callback with the user id. For example, with
     * callback "onBack" and a logged-in uid of 123 it loads "javascript:onBack(123)", and with no
     * login it loads "javascript:onBack(0)".
     */
    public void onResume() {
        try {
            // getUrl() is null before the first load; synCookies then logs and returns, and any
            // exception here is swallowed so the later steps still run.
            synCookies(mContext, wapView.getUrl());
        } catch (Exception e) {
        }
        try {
            // A reflection failure is printed and ignored; the uid step that follows is not inside
            // a try, so wapView must be non-null by then.
            wapView.getClass().getMethod("onResume").invoke(wapView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the uid goes only to a page of the app's own domain
        if (!TextUtils.isEmpty(wapViewHolder.callback) && !isUnSafeUrl(wapView.getUrl())) {
            StringBuilder sb = new StringBuilder("javascript:");
            sb.append(wapViewHolder.callback);
            if (UserUtil.isLogin(mContext)) {
                sb.append("(");
                // The uid is read from the HTTPHEAD setting store with "0" as the default and
                // appended without quotes, so the page receives it as a bare literal.
                sb.append(new SettingManager(mContext)//
                        .useDb(JmSettingConfig.DB_NAME.HTTPHEAD)//
                        .getString("uid", String.valueOf(0)));
                sb.append(")");
            } else {
                sb.append("(");
                sb.append("0");
                sb.append(")");
            }
            wapView.loadUrlWithoutReferrer(sb.toString());
        }
    }

    /**
     * Same reflective call as in onResume; any exception, including a null wapView, is swallowed
     * without logging.
     */
    public void onPause() {
        try {
            wapView.getClass().getMethod("onPause").invoke(wapView, (Object[]) null);
        } catch (Exception e) {
        }
    }

    /**
     * Set by initWebView; HideProgressTask and setTopProgressBarVisible read it.
     */
    IWebViewNotify iWebViewNotify;

    /**
     * Does nothing if initWebView never ran, and an exception from unregistering is logged at
     * debug level instead of being thrown.
     */
    public void destoryReceive(){
        try{
            if(webViewClientDelegate != null){
                webViewClientDelegate.unRegisterReceive();
            }
        }catch(Exception e){
            Logger.getInstance().debug(TAG, e.getMessage());
        }
    }
    /**
     * Zero means initWebView applies no initial scale.
     */
    private int mHeight=0;
    /**
     * Stores the height first so that the four-argument initWebView sees it when it decides
     * whether to call setScale.
     */
    public void initWebView(Activity context, String pageType,LinearLayout containerViewGroup,IWebViewNotify iWebViewNotify,int mHeight){
        this.mHeight=mHeight;
        initWebView(context,pageType,containerViewGroup,iWebViewNotify);
    }

    /**
     * Null until initWebView; getView then returns the inflated layout that was added to the
     * container.
     */
    private View rootView;
    public View getView(){
        return rootView;
    }
    /**
     * Null until initWebView assigns it; almost every public method dereferences it, so
     * initWebView must be called before them.
     */
    SelreLorWebView wapView;
    /**
     * Builds the page in a fixed order: it inflates the layout into the container, sets up the
     * progress bar and web view, wires the toolbar buttons, applies settings, then installs the
     * key, touch and long-click listeners, the client and the two JavaScript bridges. Calling it
     * again inflates a fresh layout, replaces the old one in the container and reassigns wapView.
     */
    public void initWebView(Activity context, String pageType,LinearLayout containerViewGroup,IWebViewNotify iWebViewNotify){
        this.iWebViewNotify = iWebViewNotify;
        containerViewGroup.setOrientation(LinearLayout.VERTICAL);

        rootView = LayoutInflater.from(context).inflate(R.layout.jumeicustomwebview,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The container is emptied first, so afterwards it holds only this layout.
        containerViewGroup.removeAllViews();
        containerViewGroup.addView(rootView, params);

        Drawable d_loading_progress = getResources().getDrawable(R.drawable.custom_web_progressbar);
        webview_loading_bar = (ProgressBar)rootView.findViewById(R.id.webview_loading_bar);
        webview_loading_bar.setProgressDrawable(d_loading_progress);
        webview_loading_bar.setProgress(0);

        wapView = (SelreLorWebView)rootView.findViewById(R.id.wapView);
        wapView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wapView.setFocusable(true);
        wapView.setFocusableInTouchMode(true);

        // A positive height sets an initial scale unless pageType is "hotwindow".
        if (mHeight > 0 && !TextUtils.equals(pageType,"hotwindow")) {
            // For example, a display 720 wide and mHeight 1280 give setScale 0.5625 * 100,
            // truncated to 56.
            int scale = setScale(context,mHeight);
            wapView.setInitialScale(scale);
        }


        // Remote inspection of page contents is turned on only in debug builds and on KitKat or
        // later, where the static method exists.
        if (ApiConfig2.isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The holder hands these views to WebViewClientDelegete, which receives the holder in its
        // constructor below.
        wapViewHolder.webView = wapView;

        wapViewHolder.webview_loading_bar = webview_loading_bar;
        wapViewHolder.toolbar = (LinearLayout)rootView.findViewById(R.id.buttom_view);
        wapViewHolder.back_btn = (ImageButton)rootView.findViewById(R.id.ctrlbar_back);
        // The back button starts disabled; its click handler also disables it when there is no
        // history left.
        wapViewHolder.back_btn.setEnabled(false);
        wapViewHolder.back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wapView.canGoBack()) {
                    wapView.goBack();
                } else {
                    wapViewHolder.back_btn.setEnabled(false);
                }
            }

        });

        wapViewHolder.forward_btn = (ImageButton)rootView.findViewById(R.id.ctrlbar_forward);
        wapViewHolder.forward_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wapView.canGoForward()) {
                    wapView.goForward();
                } else {
                    wapViewHolder.forward_btn.setEnabled(false);
                }
            }
        });
        wapViewHolder.refresh_btn = (ImageButton)rootView.findViewById(R.id.ctrlbar_refresh);
        wapViewHolder.refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button stops a page that is still loading and reloads one that has
                // finished, depending on the holder's isWebViewLoading flag.
                if (wapViewHolder.isWebViewLoading) {
                    wapView.stopLoading();
                } else {
                    wapView.reload();
                }
            }
        });
        // Both drawables are stored in the holder only; this class never puts either one on the
        // button.
        wapViewHolder.refresh_d = getResources().getDrawable(R.drawable.wappay_ctrlbar_reload);
        wapViewHolder.cancel_d = getResources().getDrawable(R.drawable.wappay_ctrlbar_reload_cancel);

        WebSettings settings = wapView.getSettings();
        // The cache mode is chosen once, at init time: LOAD_DEFAULT when online and
        // LOAD_CACHE_ELSE_NETWORK when offline. A later change in connectivity does not change it.
        if (NetworkUtils.isConnected(mContext)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        // getDir returns a private app directory, creating it if needed; the same path serves both
        // Web SQL databases and geolocation permission storage.
        String dbPath = mContext.getDir("database", Context.MODE_PRIVATE).getPath();

        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(dbPath);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dbPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, this lets an HTTPS page load some HTTP sub-resources as the
            // system's compatibility mode decides.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        try {
            // A RuntimeException here is printed and ignored so that the rest of the setup still
            // runs.
            settings.setBuiltInZoomControls(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // A default, empty chrome client; setWebChromeClient replaces it.
        wapView.setWebChromeClient(new WebChromeClient() {});

        wapView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent e) {
                // The back key is consumed only when the web view has history; otherwise it
                // returns false and the key passes on to the Activity.
                boolean holded = false;
                if ((keyCode == KeyEvent.KEYCODE_BACK) && wapView != null
                        && wapView.canGoBack()) {
                    wapView.goBack();
                    holded = true;
                }
                return holded;
            }
        });
        wapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press and release the web view asks for focus if it lacks it; returning false
                // lets the touch still reach the web view.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        // Subclasses the delegate to show the no-network tip on load errors, report the title on
        // page finish and log URL overrides. Each override either calls super or keeps its result.
        webViewClientDelegate = new WebViewClientDelegete(context,wapViewHolder, iWebViewNotify,loadWebViewUrl,needSetCookie) {
            @Override
            public void onReceivedError(WebView view,
                                        int errorCode, String description, String failingUrl) {
                MqttLog.warn("Mqtt.SelreLorCustomWebView", "SelreLorCustomWebView#onReceivedError()..."
                        + "errorCode:" + errorCode
                        + "; description:" + description
                        + "; failingUrl:" + failingUrl);

                // In match mode the page stays visible and the tip hidden; otherwise the page is
                // hidden and the tip shown.
                if(StateManager.getInstance().isMatchMode()){//匹配模式 不显示
                    showNoNetTip(false);
                }else {
                    showNoNetTip(true);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The finished page's title goes to the handler under what 14521, the same code
                // that setTitleText and goBack use.
                String text = wapView.getTitle();
                sendURLActivityHandlerMsg(14521, text);
                Log.d("jiedian","WebViewClientDelegete onPageFinished url:" + url);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only logs the delegate's decision; the return value is unchanged.
                boolean ret = super.shouldOverrideUrlLoading(view,url);
                Log.d("jiedian","WebViewClientDelegete shouldOverrideUrlLoading url:" + url + ", return:" + ret);
                return ret;
            }
        };
        wapView.setWebViewClient(webViewClientDelegate);


        wapView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // Only debug builds show the cookie dialog. Returning false leaves the default
                // long-press handling in place.
                if (ApiConfig2.isDebug) {
                    showCookieDialog();
                }
                return false;
            }
        });
        // Exposes the annotated methods of a new WebAppJSInterface to page scripts.
        wapView.addJavascriptInterface(new WebAppJSInterface(), WEBVIEW_JS_INTERFACE_NAME);

        // A second bridge, taken from JMJSInterface.getInstance(), gets this context and web view
        // before it is exposed as window.JM.
        JMJSInterface interfaceObj = JMJSInterface.getInstance();
        interfaceObj.setContext(mContext);
        interfaceObj.setWebView(wapView);
        wapView.addJavascriptInterface(interfaceObj,"JM");
    }//end

    public void setWebChromeClient(WebChromeClient webChromeClient){
        // Before initWebView there is no web view, and the client is silently ignored.
        if(wapView != null){
            wapView.setWebChromeClient(webChromeClient);
        }
    }

    /**
     * Syncs cookies first so the request carries them, loads the URL (through the instrumentation
     * wrapper when wapView is a WebView), then reads query parameters that drive the toolbar and
     * title UI.
     */
    public void loadUrl(String requestUrl) {
        synCookies(mContext, requestUrl);
        if(wapView instanceof WebView) {
            WebviewInstrumentation.loadUrl((WebView)wapView, requestUrl);
        }else {
            wapView.loadUrl(requestUrl);
        }
        updateWebviewUIWithURL(requestUrl);
    }
    /**
     * Parses the URL's query into a map and sends each recognized key to the host, in this order:
     * toolbarstatus, toolbarshare, toolbarcolor, titlebarstatus, titlebarcolor, spinnerstatus,
     * appearance, bounce, location. For example, "a?toolbarstatus=hidden&titlebarcolor=ff0000"
     * calls updateToolbarStatus("hidden") and sends "ff0000" under 14520.
     */
    private void updateWebviewUIWithURL(String url) {
        if (!TextUtils.isEmpty(url)) {
            //init params
            int index = url.indexOf("?");
            String queryStr = url.substring(index + "?".length());
            String[] queryArr = queryStr.split("&");
            Map<String, String> queryMap = new HashMap<String, String>();
            if (queryArr != null && queryArr.length > 0) {
                // Pairs with no "=" or a leading "=" are skipped, a later duplicate key overwrites
                // an earlier one, values are not URL-decoded, and a trailing "#fragment" stays
                // inside the last value.
                for (String query : queryArr) {//query = "k1=v1'"
                    if (!TextUtils.isEmpty(query)) {
                        int keyIndex = query.indexOf("=");
                        if (keyIndex != -1 && keyIndex != 0) {
                            String key = query.substring(0, keyIndex);
                            String value = query.substring(keyIndex + "=".length());
                            if (!TextUtils.isEmpty(key)) {
                                queryMap.put(key, value);
                            }
                        }
                    }
                }
            }

            //process params
            if (queryMap != null) {
                String toolbarStatus = queryMap.get("toolbarstatus");
                if (toolbarStatus != null) {
                    // A finishing Activity makes the method return at once, which also skips every
                    // key after this one.
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (wbFunctionCb != null) {
                        wbFunctionCb.updateToolbarStatus(toolbarStatus);
                    }
                }

                String toolbarShare = queryMap.get("toolbarshare");
                if(toolbarShare != null){
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    // Share settings go to the handler under 14528, the same code used by the
                    // setToolbarShare bridge.
                    sendURLActivityHandlerMsg(14528, toolbarShare);
                }

                String toolbarColor = queryMap.get("toolbarcolor");
                if (toolbarColor != null) {
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (wbFunctionCb != null) {
                        wbFunctionCb.updateToolbarColor(toolbarColor);
                    }
                }

                String titleBarStatus = queryMap.get("titlebarstatus");
                if(titleBarStatus != null){
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    // Title bar status and title bar color go to the handler under 14519 and
                    // 14520, the same codes as setTitlebarStatus and setTitleColor.
                    sendURLActivityHandlerMsg(14519, titleBarStatus);
                }

                String titleBarColor = queryMap.get("titlebarcolor");
                if(titleBarColor != null){
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    sendURLActivityHandlerMsg(14520, titleBarColor);
                }

                String spinnerStatus = queryMap.get("spinnerstatus");
                if (spinnerStatus != null) {
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (wbFunctionCb != null) {
                        // Spinner, appearance, bounce and location values are passed to the host
                        // callback as raw strings.
                        wbFunctionCb.updateProgressStatus(spinnerStatus);
                    }
                }

                String appearance = queryMap.get("appearance");
                if (appearance != null) {
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (wbFunctionCb != null) {
                        wbFunctionCb.updateAppearanceAnim(appearance);
                    }
                }

                String bounce = queryMap.get("bounce");
                if (bounce != null) {
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (wbFunctionCb != null) {
                        wbFunctionCb.bounceEnable(bounce);
                    }
                }

                String location = queryMap.get("location");
                if (location != null) {
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (wbFunctionCb != null) {
                        wbFunctionCb.startHtmlLocation(location);
                    }
                }
            }
        }
    }

    /**
     * A null base URL makes the content load as "about:blank". Unlike loadUrl, there is no cookie
     * sync and no query-driven UI update.
     */
    public void loadDataWithBaseURL(String data){
        if(wapView instanceof WebView){
            WebviewInstrumentation.loadDataWithBaseURL((WebView) wapView, null,data,"text/html","utf-8",null);
        }else {
            wapView.loadDataWithBaseURL(null,data,"text/html","utf-8",null);
        }
    }

    /**
     * The page is made INVISIBLE, which keeps its layout space, while the tip toggles between
     * VISIBLE and GONE.
     */
    public void showNoNetTip(boolean is_show){
        if(is_show){
            wapView.setVisibility(INVISIBLE);
            rootView.findViewById(R.id.h5_nonet_tip).setVisibility(VISIBLE);
        }else {
            wapView.setVisibility(VISIBLE);
            rootView.findViewById(R.id.h5_nonet_tip).setVisibility(GONE);
        }
    }

    /**
     * Also clears the web view's padding. It returns display width divided by the given height,
     * times 100, truncated: width 1080 and height 1920 give 56.25, returned as 56.
     */
    protected int setScale(Activity context, int screenHeight){
        wapView.setPadding(0, 0, 0, 0);
        int w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        Double mRatio = Double.valueOf(new Double(w) / new Double(screenHeight));
        return Double.valueOf(mRatio * 100).intValue();
    }
    /**
     * The dialog is built once, on first use; its cookie text and URL come from that first call,
     * and later calls show it again with the same contents.
     */
    Dialog mDialog;
    EditText editText;
    @SuppressWarnings("deprecation")
    final void showCookieDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.alarm_repeat_dialog);
            mDialog.setContentView(R.layout.debug_cookie_dialog_layout);
            TextView cookieTxt = (TextView)mDialog.findViewById(R.id.cookie_txt);
            editText = (EditText)mDialog.findViewById(R.id.input_EditText);
            Button startBtn = (Button)mDialog.findViewById(R.id.start_btn);
            startBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = editText.getText().toString();
                    // Empty input shows a toast. Any other input loads directly, without the
                    // cookie sync or query handling that loadUrl performs.
                    if (url == null || "".equals(url)) {
                        ToastUtil.makeText(mContext, "url不能为空",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if(wapView instanceof WebView){
                            WebviewInstrumentation.loadUrl((WebView) wapView, url);
                        }else {
                            wapView.loadUrl(url);
                        }

                        mDialog.dismiss();
                    }
                }
            });

            // Fills the dialog with the current page's URL and its cookie string; when no page is
            // loaded both fields stay as the layout defines them.
            CookieManager cookieManager = CookieManager.getInstance();
            String curUrl = wapView.getUrl();
            String cookie = null;
            if (curUrl != null) {
                cookie = cookieManager.getCookie(curUrl);
                if (editText != null) {
                    editText.setText(curUrl);
                }
            }
            if (cookie != null) {
                cookieTxt.setText(cookie);
            }
        }
        mDialog.show();
    }

    /**
     * Returns false only when the URL parses, has a non-empty host, and that host is the allowed
     * domain or a subdomain of it; debug builds accept a second domain as well. Null or malformed
     * input throws MalformedURLException inside, which gives true.
     */
    private static boolean isUnSafeUrl(String url) {
        boolean isUnSafe = true;
        String host;
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            return true;
        }
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        // Lower-casing makes the host comparison case-insensitive.
        host = host.toLowerCase();
        if(ApiConfig2.isDebug){
            if(isHostInDomain(host, "selrelor.com") || isHostInDomain(host, "jumeicd.com")){
                isUnSafe = false;
            }
        } else {
            if (isHostInDomain(host, "selrelor.com")) {
               isUnSafe = false;
            }
        }
        return isUnSafe;
    }

    private static boolean isHostInDomain(String host, String domain) {
        // The dot prefix keeps look-alike hosts out: for domain D, "shop.D" matches, but "xD" does
        // not.
        return host.equals(domain) || host.endsWith("." + domain);
    }
    /**
     * Copies the app's stored HTTP cookies into the WebView CookieManager for one URL, then
     * flushes them. It returns early for empty, invalid or disallowed URLs, and it may first clear
     * all cookies when the context is one of two Activities whose flags ask for that.
     */
    public static void synCookies(Context context, String url) {
        if (TextUtils.isEmpty(url) || !URLUtil.isValidUrl(url) || isUnSafeUrl(url)) {
            Logger.getInstance().error(TAG, "url is not valid");
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();

            // createInstance must come before the CookieSyncManager.getInstance call at the end;
            // the method is static, so it cannot rely on a constructor having run.
            CookieSyncManager.createInstance(context.getApplicationContext());
            //ImgURLActivity 需要时先清除已有cookie
            if(context != null && context instanceof ImgURLActivity && ((ImgURLActivity)context).clearCookiesEnabled){
                // The flag is reset right after clearing, so the clear happens once per request of
                // the Activity.
                cookieManager.removeAllCookie();
                ((ImgURLActivity)context).clearCookiesEnabled = false;
            }
            //同一个Activity内第一次打开页面先清除所有cookie
            if(context != null && context instanceof SocialJsActivity && ((SocialJsActivity)context).mIsFirst){
                cookieManager.removeAllCookie();
                ((SocialJsActivity)context).mIsFirst = false;
            }
            cookieManager.setAcceptCookie(true);
            // Each name/value pair becomes a cookie string with path=/, for example "uid=5;
            // domain=D;path=/".
            Map<String, String> tests = HttpCookieManager.getCookies(context);
            if (tests != null && !tests.isEmpty()) {
                for (String key : tests.keySet()) {
                    String value = tests.get(key);
                    if (ApiConfig2.isDebug) {
                        try {
                            URL mUrl = new URL(url);
                            String domain = mUrl.getHost();
                            String[] domains = domain.split("\\.");
                            // In debug builds the domain is cut to the last two labels of the
                            // host: "a.b.example.com" splits into four parts and becomes
                            // "example.com", while "example.com" stays as it is.
                            if(domains.length>2){
                                domain = TextUtils.join(".", Arrays.copyOfRange(domains, domains.length - 2, domains.length));
                            }
                            cookieManager.setCookie(url, key + "=" + value + "; domain=" + domain + ";path=/");
                            Log.i("cxtest", domain);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // Release builds always set the fixed domain, whatever the URL's own host.
                        cookieManager.setCookie(url, key + "=" + value + "; domain=selrelor.com;path=/");
                    }

                }
            }
            // Writes the cookies set above to the WebView cookie store.
            CookieSyncManager.getInstance().sync();
    }

    @NBSInstrumented
    public class WebAppJSInterface {
        @JavascriptInterface
        public void loadsuccess(String jsString) {
            Log.e("CustomWebView", "loadsuccess");
            if(!isLoadSuccess) {
                isLoadSuccess = true;
            }
        }
        @JavascriptInterface
        public void wishDealRemove(final String itemId,String type, String startTime) {
            Log.i("testff", "wishDealRemove itemid  "  + itemId + "  type" +  type+ "  start_time" + startTime);
            LocalPushUtils.handleWishStatus(mContext, "close", startTime);
            StatisticsTracker.track("del_wish", "webview",System.currentTimeMillis(), "itemId="+itemId, "");
        }

        @JavascriptInterface
        public void wishActivityRemove(final String activityId,String type, String startTime) {
            Log.i("testff", "wishActivityRemove");
            LocalPushUtils.handleWishStatus(mContext, "close", startTime);
            WishRequests.delWishActivity(mContext, type, activityId, null);
            StatisticsTracker.track("del_wish", "webview",System.currentTimeMillis(), "activityId="+activityId, "");
        }
        /**
         * 签到页面本地通知的状态获取，app告诉js是否打开
         * @param callback
         */
        @JavascriptInterface
        public void getSignLocalPushOpenStatus(String callback) {
            SharedPreferences preferences = mContext.getSharedPreferences("local_push_by_alarm", Context.MODE_PRIVATE);
            boolean isOpen = preferences.getBoolean("is_open",false);
            wapView.loadUrlWithoutReferrer("javascript: " + callback + "('" + (isOpen?1:0) + "')");
        }
        /**
         * 签到页面本地通知的开启，app设定开启通知
         * @param status
         * @param param
         */
        @JavascriptInterface
        public void setSignLocalPushStatus(String status,String param) {
            if(mContext == null || ((Activity) mContext).isFinishing()){
                return;
            }
            if("open".equals(status)){
                int hour = 9;
                int minute = 29;
                int second = 59;
                if(!TextUtils.isEmpty(param)){
                    // Parsing stops at the first failure and keeps the defaults for the rest:
                    // "8_30" sets hour 8 and minute 30, then the missing third part throws, so
                    // second stays 59.
                    try{
                        String[] params = param.split("_");
                        hour = Integer.parseInt(params[0]);
                        minute = Integer.parseInt(params[1]);
                        second = Integer.parseInt(params[2]);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);
                if(calendar.getTimeInMillis() > System.currentTimeMillis()) {
                    // RTC_WAKEUP wakes the device, and INTERVAL_DAY repeats every 24 hours.
                    // Setting the same PendingIntent again replaces the earlier alarm.
                    mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY,mSignLocalPushPendingIntent);
                } else {
                    mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY,AlarmManager.INTERVAL_DAY,mSignLocalPushPendingIntent);
                }
                // This is the flag that getSignLocalPushOpenStatus reports back to the page.
                SharedPreferences preferences = mContext.getSharedPreferences("local_push_by_alarm", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("is_open",true);
                editor.commit();

                // 统计用户改变设置开关的行为
                StatisticsTracker.trackSwitch(mContext, "本地推送",
                        "签到页面的开关改变", "开关打开次数" );
            }else if("close".equals(status)){
                if(null != mAlarmManager && null != mSignLocalPushPendingIntent) {
                    mAlarmManager.cancel(mSignLocalPushPendingIntent);
                }
                SharedPreferences preferences = mContext.getSharedPreferences("local_push_by_alarm", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("is_open",false);
                editor.commit();

                // 统计用户改变设置开关的行为
                StatisticsTracker.trackSwitch(mContext, "本地推送",
                        "签到页面的开关改变", "开关关闭次数" );
            }
        }

        @JavascriptInterface
        public void setToolbarStatus(final String status) {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.updateToolbarStatus(status);
            }
        }

        @JavascriptInterface
        public void setToolbarShare(final String status) {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            // Uses the same message code, 14528, as the toolbarshare query parameter.
            sendURLActivityHandlerMsg(14528, status);
        }

        /**
         * 页面设置分享信息
         *
         * @param shareContent
         */
        @JavascriptInterface
        public void setShareContent(final String shareContent) {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            // Share content goes out under its own code, 14529, which nothing else in this class
            // uses.
            sendURLActivityHandlerMsg(14529, shareContent);
        }

        @JavascriptInterface
        public void setToolbarColor(String toolbarColor) {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.updateToolbarColor(toolbarColor);
            }
        }

        @JavascriptInterface
        public void setTitleText(String url) {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            sendURLActivityHandlerMsg(14521, url);
        }

        @JavascriptInterface
        public void setTitleColor(String titleColor) {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            sendURLActivityHandlerMsg(14520, titleColor);
        }

        @JavascriptInterface
        public void setTitlebarStatus(String titleBarStatus) {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            sendURLActivityHandlerMsg(14519, titleBarStatus);
        }

        @JavascriptInterface
        public void closeWebView() {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.updateCloseWebview();
            }
        }

        /**
         * 关闭webview，并带上登录回调
         *
         * @param callback
         */
        @JavascriptInterface
        public void closeWebviewForLogin(String callback) {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            // The callback string is passed to the host unchanged for use after login.
            if (wbFunctionCb != null) {
                wbFunctionCb.updateCloseWebviewForLogin(callback);
            }
        }

        @JavascriptInterface
        public void setSpinnerStatus(String progressBarStatus) {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.updateProgressStatus(progressBarStatus);
            }
        }

        @JavascriptInterface
        public void setWebViewBounce(String progressBarStatus) {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.bounceEnable(progressBarStatus);
            }
        }

        @JavascriptInterface
        public void setLocation(String progressBarStatus) {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (wbFunctionCb != null) {
                wbFunctionCb.startHtmlLocation(progressBarStatus);
            }
        }

        @JavascriptInterface
        public void toLogin(String callback) {
            mLoginCallback = callback;
            if (SelreLorBaseActivity.isLogin(mContext)) { // 已登陆
                onLoginFinish(true);
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                if (mContext instanceof Activity) {
                    ((Activity)mContext).startActivityForResult(intent, 14534);
                }else {
                    mContext.startActivity(intent);
                }
            }
        }

        @JavascriptInterface
        public void callPayment(String params) {
            String tempParams = "http://www.b.com/x?" + params;
            Map<String, List<String>> mapParams = null;
            try {
                mapParams = splitQuery(new URL(tempParams));
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(mContext, "请求数据不完整", Toast.LENGTH_SHORT).show();
                return;
            } catch (MalformedURLException e) {
                Toast.makeText(mContext, "请求数据不完整", Toast.LENGTH_SHORT).show();
                return;
            }

            // A key given with no "=", such as "gateway", passes this check with a list holding
            // null; the isEmpty check below then rejects it.
            if (!mapParams.containsKey("gateway")
                    || mapParams.get("gateway") == null
                    || mapParams.get("gateway").size() <= 0
                    || !mapParams.containsKey("from")
                    || mapParams.get("from") == null
                    || mapParams.get("from").size() <= 0
                    || !mapParams.containsKey("order")
                    || mapParams.get("order") == null
                    || mapParams.get("order").size() <= 0
                    || !mapParams.containsKey("callback")
                    || mapParams.get("callback") == null
                    || mapParams.get("callback").size() <= 0) {
                Toast.makeText(mContext, "请求数据不完整", Toast.LENGTH_SHORT).show();
                return;
            }

            String gateway = mapParams.get("gateway").get(0);
            String from = mapParams.get("from").get(0);
            String order = mapParams.get("order").get(0);
            String callback = mapParams.get("callback").get(0);
            if (TextUtils.isEmpty(gateway) || TextUtils.isEmpty(from)
                    || TextUtils.isEmpty(order) || TextUtils.isEmpty(callback)) {
                Toast.makeText(mContext, "请求数据不完整", Toast.LENGTH_SHORT).show();
                return;
            }

            // The finishing check comes after validation, so incomplete data still shows a toast
            // on a closing Activity.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }

            PayStruct payStruct = new PayStruct();
            payStruct.setGateway(gateway);
            payStruct.setFrom(from);
            payStruct.setOrder(order);
            payStruct.setCallback(callback);
            payStruct.setStr_parmas(params);
            // The payment reaches the host only when both the handler and the function callback
            // are set.
            if (imgUrlActivityHandler != null) {
                if (wbFunctionCb != null) {
                    wbFunctionCb.pay(payStruct);
                }
            }
        }

        @JavascriptInterface
        public void loginsuccess(String data) {
            if (mJsAlterAndroid != null) {
                if(data == null || data.length() == 0){
                    return;
                }
                // Expects "callback&uid&token"; fewer than three parts does nothing, and parts
                // beyond the third are ignored.
                String[] paramArr = data.split("&");//data格式callback+uid+token
                if(paramArr != null && paramArr.length >= 3){
                    mJsAlterAndroid.onLoginSuccess(paramArr[0],paramArr[1],paramArr[2]);
                }
            }
        }

        @JavascriptInterface
        public void registersuccess(String data) {
            if (mJsAlterAndroid != null) {
                if(data == null || data.length() == 0){
                    return;
                }
                String[] paramArr = data.split("&");//data格式callback+uid+token
                if(paramArr != null && paramArr.length >= 3){
                    mJsAlterAndroid.onRegisterSuccess(paramArr[0],paramArr[1],paramArr[2]);
                }
            }
        }

        @JavascriptInterface
        public void setresumecallback(String callback){
            if(wbFunctionCb != null){
                // The host stores this callback; onResume here reads the holder's callback
                // instead.
                wbFunctionCb.setResumeCallback(callback);
            }
        }

        @JavascriptInterface
        public void addShoppingcart(String data) {
            if(TextUtils.isEmpty(data)){
                return;
            }
            String[] paramArr = data.split("&");
            if(paramArr != null && paramArr.length >= 3){
                onAddShopCar(paramArr[0],paramArr[1],paramArr[2]);
            }else if(paramArr != null && paramArr.length >= 2){
                onAddShopCar(paramArr[0],paramArr[1],"");
            }
        }

        @JavascriptInterface
        public void chooseImage(String data){
            if (TextUtils.isEmpty(data) || selectImageListener == null) {
                return;
            }
            try{
                // The data is URL-decoded as UTF-8 before it reaches the listener; if decoding
                // fails, the error is logged and the raw string is passed on.
                data = URLDecoder.decode(data,"UTF-8");
            }catch(UnsupportedEncodingException e){
                SelreLorLog.error(TAG,e.getMessage());
            }
            selectImageListener.onSelectImage(data);
        }

        @JavascriptInterface
        public void statistic(String params) {
            Logger.getInstance().debug("cxtest", "test_h5_tongji:" + params);
            String tempParams = "http://www.b.com/x?" + params;
            Map<String, List<String>> mapParams = null;
            try {
                mapParams = splitQuery(new URL(tempParams));
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(mContext, "请求数据不完整", Toast.LENGTH_SHORT).show();
                return;
            } catch (MalformedURLException e) {
                Toast.makeText(mContext, "请求数据不完整", Toast.LENGTH_SHORT).show();
                return;
            }

            String type = getValidParam(mapParams, "type");
            if("browse".equals(type)){
                String page = getValidParam(mapParams,"page");
                String fromPage = getValidParam(mapParams,"frompage");
                String fromType = getValidParam(mapParams,"fromtype");
                String fromId = getValidParam(mapParams,"fromid");
                String timestamp = getValidParam(mapParams,"timestamp");
                String pageAttribute = getValidParam(mapParams,"pageattribute");
                String fromPageAttribute = getValidParam(mapParams,"frompageattribute");
                long time = System.currentTimeMillis();
                if(!TextUtils.isEmpty(timestamp)){
                     time = NumberParser.toLong(timestamp);
                }
                StatisticsTracker.trackBrowse(page, fromPage, fromType, fromId,time,pageAttribute,fromPageAttribute );
            }else if("action".equals(type)){
                String eventId = getValidParam(mapParams, "eventid");
                String eventPage = getValidParam(mapParams, "eventpage");
                String eventTime = getValidParam(mapParams, "eventtime");
                String eventAttribute = getValidParam(mapParams, "eventattribute");
                String pageAttribute = getValidParam(mapParams, "pageattribute");
                long time = System.currentTimeMillis();
                if(!TextUtils.isEmpty(eventTime)){
                    time = NumberParser.toLong(eventTime);
                }
                StatisticsTracker.track(eventId, eventPage, time, eventAttribute, pageAttribute);
            }
        }

        /**
         * Requests the overlay permission with code 123456 only when it is not already granted.
         */
        public void checkSystemAlert() {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext,
                        new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW },
                        123456);
            }
        }

        /**
         * Start live (直播)
         * @param wishJson
         */
        @JavascriptInterface
        public void startLive(String wishJson) {
            if (mContext != ActivityStackManager.getInstance().getTopActivity()
                    || !(mContext instanceof Activity)
                    || ((Activity)mContext).isFinishing()) {
                Log.d(TAG, "current activity not visible");
                return;
            }

            String uid = "";
            String label = "";
            String storeId = "";
            String joinFrom = "";
            String callback = "";

            try {
                JSONObject params = NBSJSONObjectInstrumentation.init(wishJson);
                uid = params.optString("uid");
                label = params.optString("label");
                storeId = params.optString("storeid");
                joinFrom = params.optString("join_from");
                callback = params.optString("callback");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LivePipe.LiveStartParam request = new LivePipe.LiveStartParam();
            request.mHostUid = uid;
            request.mDisplayType = LivePipe.DisplayType.DIRECT_DISPLAY;

            LivePipe.LiveStatisticsParam serviceParams = new LivePipe.LiveStatisticsParam();
            serviceParams.mJoinFrom = joinFrom;
            serviceParams.mActionLabel = label;
            serviceParams.mStoreId = storeId;
            serviceParams.mLiveStatistics = "mjumeimall";

            final String finalCallback;
            // Turns a bare name into a call: "cb" becomes "cb()", while "cb(1)" and "" stay
            // unchanged.
            if (TextUtils.isEmpty(callback) || callback.contains("(")) {
                finalCallback = callback;
            } else {
                finalCallback = callback + "()";
            }

            LivePipe service = PipeManager.get(LivePipe.class);
            service.startLive(mContext, request, serviceParams, new LivePipe.StartLiveCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed(int code) {
                    if (8 != code) {
                        if (!TextUtils.isEmpty(finalCallback)) {
                            String jsScript = "javascript:" + finalCallback+ ";";
                            if(wapView instanceof WebView){
                                WebviewInstrumentation.loadUrl((WebView) wapView, jsScript);
                            }else {
                                wapView.loadUrl(jsScript);
                            }
                        }
                    }
                }

                @Override
                public void onPlayError() {
                }
            });
        }

        /**
         * Actively stop live at any time (主动停止直播)
         */
        @JavascriptInterface
        public void stopLive() {
            // Asks the live service to stop the direct-display session; no check is made on the
            // Activity first.
            PipeManager.get(LivePipe.class).stopDirectDisplayLive();
        }

        @JavascriptInterface
        public void recommendBehaviourConfirm() {
            // Posts on the default EventBus; subscribers receive it on the thread their ThreadMode
            // picks, starting from this bridge thread.
            EventBus.getDefault().post(new BehaviourConfirmEvent());

        }

        // 调用二维码扫描功能，扫描结果的回调callbackName
        @JavascriptInterface
        public void qrcode(String callbackName) {
            SelreLorLog.info(TAG, "qrcode, callbackName=" +  callbackName);
            // Starts the scanner with request code 86, needing an Activity context for the cast,
            // and leaves the callback name with the host.
            Intent intent = new Intent(mContext, CaptureActivity.class);
            intent.putExtra("JIEDIAN_REQUEST_CODE",
                    86);
            ((Activity)mContext).startActivityForResult(intent, 86);
            if (wbFunctionCb != null) {
                wbFunctionCb.setJiedianCallback(callbackName);
            }
        }
    }

    /**
     * Returns the first value, or "" when the key is absent. A key present without a value, such
     * as "page=", yields null because splitQuery stores null there.
     */
    private String getValidParam(Map<String, List<String>> mapParams,String key){
        String paramValue = "";
        if(mapParams != null  && mapParams.containsKey(key) && mapParams.get(key) != null && mapParams.get(key).size() > 0){
            paramValue = mapParams.get(key).get(0);
        }
        return paramValue;
    }
    private static final String TAG = "SelreLorCustomWebView";
    /**
     * When this is null, chooseImage returns before decoding.
     */
    private ImgURLActivity.SelectImageListener selectImageListener;

    /**
     * Works only with a SelreLorBaseActivity context. Each argument is split on "=" and its second
     * piece kept, so "item_id=7" gives 7 and "a=b=c" gives b. Item and amount are required; the
     * start time may stay null.
     */
    public void onAddShopCar(String info,String amount,String time){
        String item_id = null;
        String amount_str = null;
        String start_time = null;
        if(mContext != null && mContext instanceof SelreLorBaseActivity){
            if(!TextUtils.isEmpty(info)){
                String[] result = info.split("=");
                if(result != null && result.length >= 2){
                    item_id = result[1];
                }
            }
            if(!TextUtils.isEmpty(amount)){
                String[] result = amount.split("=");
                if(result != null && result.length >= 2){
                    amount_str = result[1];
                }
            }
            if(!TextUtils.isEmpty(time)){
                String[] result = time.split("=");
                if(result != null && result.length >= 2){
                    start_time = result[1];
                }
            }
            if(TextUtils.isEmpty(item_id) || TextUtils.isEmpty(amount_str)){
                return;
            }
            ((SelreLorBaseActivity)mContext).addToShopCarFromScheme(mContext,item_id, amount_str, start_time, false,loadWebViewUrl);
        }
    }

    /**
     * 设置不显示底部操作区域
     */
    public void setBottomBarGone(){
        // Needs initWebView to have run, since the toolbar comes from the inflated layout.
        wapViewHolder.toolbar.setVisibility(View.GONE);
    }

    public boolean canGoBack() {
        return  wapView.canGoBack();
    }

    public void goBack() {
        // The title is read 100 ms later so the back navigation has time to proceed, then sent
        // under 14521 as onPageFinished does.
        wapView.goBack();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String text = wapView.getTitle();
                sendURLActivityHandlerMsg(14521, text);
            }
        }, 100);
    }

    public void reLoad() {
        // Stops any load in progress before reloading.
        wapView.stopLoading();
        wapView.reload();
    }

    public void resumeReLoad(boolean loadUrl) {
    }

    /**
     * Set by toLogin and never cleared here, so each later onLoginFinish calls the same function
     * again.
     */
    public String mLoginCallback = "";
    /**
     * With callback "cb" this loads "javascript:cb(1)" on success and "javascript:cb(0)" on
     * failure; an empty callback does nothing.
     */
    public void onLoginFinish(boolean isSuccess) {
        if (!TextUtils.isEmpty(mLoginCallback)) {
            if (isSuccess) {
                wapView.loadUrlWithoutReferrer("javascript:" + mLoginCallback + "(1)");
            } else {
                wapView.loadUrlWithoutReferrer("javascript:" + mLoginCallback + "(0)");
            }
        }
    }

    public void payFinish(PayStruct payStruct) {
        // Calls the page's payment callback with no arguments, for example "javascript:done()".
        if (payStruct != null && !TextUtils.isEmpty(payStruct.getCallback())) {
            String url = "javascript:" + payStruct.getCallback() + "()";
            wapView.loadUrlWithoutReferrer(url);
        }
    }

    /**
     * Splits a URL's query into an ordered multimap with UTF-8 decoding: "a=1&a=2&b" gives {a=[1,
     * 2], b=[null]}. A pair with "=" at index 0 keeps the whole pair as an undecoded key, and "k="
     * gets a null value. The callers always build the URL with "?", so getQuery is never null for
     * them.
     */
    public static Map<String, List<String>> splitQuery(URL url)
            throws UnsupportedEncodingException {
        final Map<String, List<String>> query_pairs = new LinkedHashMap<String, List<String>>();
        final String[] pairs = url.getQuery().split("&");
        for (String pair : pairs) {
            final int idx = pair.indexOf("=");
            final String key = idx > 0 ? URLDecoder.decode(
                    pair.substring(0, idx), "UTF-8") : pair;
            if (!query_pairs.containsKey(key)) {
                query_pairs.put(key, new LinkedList<String>());
            }
            final String value = idx > 0 && pair.length() > idx + 1 ? URLDecoder
                    .decode(pair.substring(idx + 1), "UTF-8") : null;
            query_pairs.get(key).add(value);
        }
        return query_pairs;
    }

    /**
     * Serializable so it can travel in Intent or Bundle extras; the fixed serialVersionUID keeps
     * the serialized form stable.
     */
    public static class PayStruct implements Serializable {
        private static final long serialVersionUID = 1L;
        private String gateway;
        private String from;
        private String order;
        private String callback;
        /**
         * Holds the full query string received by callPayment.
         */
        private String str_parmas;

        public boolean isValid() {
            // Uses the same four non-empty checks that callPayment applies before it builds the
            // struct.
            return !(TextUtils.isEmpty(getGateway()) || TextUtils.isEmpty(getFrom()) || TextUtils.isEmpty(getOrder()) || TextUtils.isEmpty(getCallback()));
        }

        public String getGateway() {
            return gateway;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public String getStr_parmas() {
            return str_parmas;
        }

        public void setStr_parmas(String str_parmas) {
            this.str_parmas = str_parmas;
        }
    }
    /**
     * Starts false and is set only by the loadsuccess bridge call; statistics() reads it.
     */
    private boolean isLoadSuccess;
    /**
     * Reports iswhite=0 if the page called loadsuccess and 1 otherwise, along with the URL and
     * status code from the web view, for example "url=...&statuscode=200&iswhite=1".
     */
    public void statistics() {
        String currentUrl = wapView.getReferrer();
        int statusCode = wapView.getStatusCode();
        int isWhitelink = 1;
        if(isLoadSuccess) {
            isWhitelink = 0;
        }
        long currentTimeMillis = System.currentTimeMillis();
        StatisticsTracker.track("check_h5_white", "webview", currentTimeMillis, "url=" + currentUrl + "&statuscode=" + statusCode + "&iswhite=" + isWhitelink, "");
    }

    private class LocationInterface {

        public LocationInterface() {
        }
    }

    public SelreLorWebView getWebView() {
        // This and getSelreLorWebView return the same instance, which is null before initWebView.
        return wapView;
    }

    public SelreLorWebView getSelreLorWebView(){
        return wapView;
    }

    public void setSelectImageListener(ImgURLActivity.SelectImageListener selectImageListener){
        this.selectImageListener = selectImageListener;
    }

    public void setWebViewOnScrollChangListener(ScrollListener scrollCallback){
        // A null-checked form of setiWebViewOnScrollChangListener that does nothing before
        // initWebView.
        if(wapView != null){
            wapView.setScrollCallback(scrollCallback);
        }
    }

    public interface JSWishShopCar{
        public void onAddShopCar(String itemId,String amount);
    }

    /**
     * Receives the three pieces of the loginsuccess and registersuccess data, in the order
     * callback, uid, token.
     */
    public interface JSAlterAndroid {
        public void onLoginSuccess(String callback,String uid,String token);
        public void onRegisterSuccess(String callback,String uid,String token);
    }

    public void setJSAlterAndroid(JSAlterAndroid jsAlterAndroid) {
        mJsAlterAndroid = jsAlterAndroid;
    }

    /**
     * The same request code is used each time the PendingIntent is created, so cancel in
     * setSignLocalPushStatus matches the alarm that was scheduled.
     */
    private static final int ALARM_REQUEST_CODE = 1000;
    private PendingIntent mSignLocalPushPendingIntent;
    private AlarmManager mAlarmManager;
    /**
     * 设置闹钟等操作
     */
    public void setSignAlarm() {
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(JMPushReceiverTools.ACTION_NOTIFICATION_CLICK);
        intent.putExtra("jumeipushkey", "jm_notification_local");
        mSignLocalPushPendingIntent =  PendingIntent.getBroadcast(mContext, ALARM_REQUEST_CODE/*闹钟alarm的requestCode*/, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void setFunctionCallBack(WebViewFunctionCallBack wCb){
        this.wbFunctionCb = wCb;
    }

    /**
     * Runs on the UI thread and needs a SelreLorBaseActivity context and a non-null status.
     * "disable" leaves the toolbar visible but makes all three buttons unclickable.
     */
    public void setWebviewToolbarStatus(final String status) {
        ((SelreLorBaseActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(status.equals(WEBVIEW_STATUS_HIDDEN)) {
                    wapViewHolder.toolbar.setVisibility(View.GONE);
                } else if(status.equals(WEBVIEW_STATUS_SHOW)) {
                    wapViewHolder.toolbar.setVisibility(View.VISIBLE);
                } else if(status.equals(WEBVIEW_STATUS_DISABLE)) {
                    wapViewHolder.refresh_btn.setClickable(false);
                    wapViewHolder.back_btn.setClickable(false);
                    wapViewHolder.forward_btn.setClickable(false);
                }
            }
        });
    }

    public void setWebviewToolbarColor(final String color) {
        ((SelreLorBaseActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(color)) {
                    try {
                        // Takes hex without "#": "ff6600" becomes "#ff6600", and an 8-digit value
                        // includes alpha. A parse error is swallowed and leaves the color as it
                        // was.
                        wapViewHolder.toolbar.setBackgroundColor(Color.parseColor("#" + color));
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public void setWebviewBounceEnable(final boolean bounceEnable) {
        // Not posted to the UI thread like its neighbours, so callers must already be on it.
        if (bounceEnable) {
            wapViewHolder.webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        } else {
            wapViewHolder.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @SuppressLint("JavascriptInterface")
    public void setLocation(String interfaceName) {
        // Registers the interface only for the exact name "callback"; any other name, or null, is
        // ignored.
        if (interfaceName != null && interfaceName.equals("callback")) {
            wapView.addJavascriptInterface(new LocationInterface(), "callback");
        }
    }

    /**
     * Passing true does nothing; passing false sends doLoadFinish to the notifier on the UI
     * thread.
     */
    public void setTopProgressBarVisible(final boolean visible) {
        ((SelreLorBaseActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(iWebViewNotify != null){
                    if (!visible) {
                        iWebViewNotify.doLoadFinish();
                    }
                }
            }
        });
    }

    /**
     * Toggles the loading bar between VISIBLE and GONE on the UI thread.
     */
    public void setProgressBarVisible(final boolean visible) {
        ((SelreLorBaseActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    wapViewHolder.webview_loading_bar.setVisibility(VISIBLE);
                } else {
                    wapViewHolder.webview_loading_bar.setVisibility(GONE);
                }
            }
        });
    }
    /**
     * The message is handled on the Handler's own Looper thread, which lets bridge calls made on
     * the WebView thread reach the host Activity.
     */
    final void sendURLActivityHandlerMsg(int what, String data) {
        if (imgUrlActivityHandler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = data;
            imgUrlActivityHandler.sendMessage(msg);
        }
    }
}
