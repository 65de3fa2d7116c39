/*
 * Hosts one web page in a custom web view, from either a URL or an inline HTML string passed in
 * the launching intent, with a title bar, share, refresh and close controls. The launch intent is
 * read in initPages, which passes the page settings on to setupWebView to build the view, wire its
 * callbacks and start loading. While the page runs, it sends Handler messages back into mHandler
 * to toggle the title bar, update share data or trigger sharing, and it starts image pickers, a
 * contact picker, login and pay screens whose results come back through onActivityResult as
 * JavaScript callbacks. Full-screen video is handled by JMChromeClient, which moves the video view
 * into bottomBar and forces landscape until it is hidden. URL query flags chosen at startup
 * (hidden title, no back, hidden loading, no finish animation) change how back presses, progress
 * and finish behave for the page's whole lifetime.
 */
package com.jm.android.selrelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.callback.LoadListener;
import com.jm.android.selrelor.home.listener.AvailabilityCheck;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.tools.intents.JmSchemeIntent;
import com.jm.android.selrelor.usercenter.ImgCropUtils;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.protocol.pipe.LivePipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.web.IWebViewNotify;
import com.selrelor.web.SelreLorCustomWebView;
import com.selrelor.web.WebViewCookieClear;
import com.selrelor.web.WebViewFunctionCallBack;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的显示html页面的activity
 */
@Instrumented
@NBSInstrumented
public class ImgURLActivity extends ShakeSensiveActivity implements AvailabilityCheck, WebViewCookieClear {

    /**
     * Intent extra names read by initPages and setupWebView; createIntent puts the URL under
     * urlExtraKey, but initPages also falls back to a plain "url" extra when this one is absent.
     */
    public static String urlExtraKey = "webview_url";
    public static String keywordExtraKey = "keyword";
    public static String needBottomTabbarKey = "need_bottom_tabbar";
    public static String webviewContentKey = "webview_content";
    public static String pageTitleKey = "webview_page_title";
    public static String showShareKey = "webview_show_share";
    public static String fixTitleKey = "webview_fix_title";

    /** An intent that opens url in this page. */
    public static Intent createIntent(android.content.Context context, String url) {
        // Only the URL is set here, so the title, share button, inline HTML and bottom bar all
        // take their defaults from the getStringExtra and getBooleanExtra calls in initPages and
        // setupWebView.
        Intent intent = new Intent(context, ImgURLActivity.class);
        intent.putExtra(urlExtraKey, url);
        return intent;
    }
    /**
     * 分享标题
     * 分享内容
     * 分享URL
     * 分享图片
     * 小程序username
     * 小程序path
     * 小程序type
     * 分享ignore参数
     */
    private String shareTitle, shareDescription, shareWebpageUrl, shareImage,shareUsername,sharePath,shareMiniprogramType, shareIgnore;
    /**
     * Created in onCreate and used both to show the picture picker for image requests from the
     * page and to consume matching results at the top of onActivityResult.
     */
    private ImgCropUtils imgCropUtils;
    /**
     * 选择照片
     */
    public interface SelectImageListener {
        void onSelectImage(String jsonParams);
    }

    /**
     * Callback handed over by the web view with a full-screen custom view; it is told the view is
     * hidden when onHideCustomView tears the view down.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    protected RelativeLayout topBar;
    protected String url;
    protected String title;
    protected WebViewFunctionCallBack functionCallBack;
    /**
     * Pending file-chooser callbacks: the array form is answered on request code 2 and the
     * single-Uri form on request code 1, then each is set back to null so it is answered only
     * once.
     */
    protected ValueCallback<Uri[]> fileUploadCallbackArray;
    protected ValueCallback<Uri> fileUploadCallback;
    public boolean clearCookiesEnabled = true;
    protected String webviewContent;
    private View customView = null;
    /**
     * Compared with the wish-list title in goBack; while it holds that value, back skips the page
     * history and leaves the activity.
     */
    private String shareCallbackCache = "";
    /**
     * When this is "1", titles reported by the page and shortened titles from messages never
     * replace the header text.
     */
    private String fixedTitleFlag = "";
    /**
     * Name of a page JavaScript function, set from share parameters in mHandler; it is called with
     * 2 when the share panel opens, 1 on success and 0 on failure.
     */
    private String shareCallback = "";
    /**
     * Only the value "0" switches setupWebView to the web view constructor that takes false; a
     * missing extra leaves null here and gets the default constructor.
     */
    private String needSetCookie = "1";
    @Override
    public String getScreenUrl() {
        String url = super.getScreenUrl();
        if (!TextUtils.isEmpty(url) && !url.contains("http") && !TextUtils.isEmpty(this.url)) {
            try {
                String encodeUrl = URLEncoder.encode(this.url, "UTF-8");
                return "jumeimall://page/web?" + urlExtraKey + "=" + encodeUrl;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return super.getScreenUrl();
    }
    private String fromPage;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Pages opened with isNoCanBack=1 get no custom back handling here, and onBackPressed then
        // ignores the default back action as well.
        if (noCanBack) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // customViewShowing is set even on SDK versions below 14 where no view was attached,
            // so the back key then blanks the page and closes the activity instead of trying to
            // hide a view that does not exist.
            if (customViewShowing) {
                if (hasCustomView()) {
                    hideCustomView();
                } else {
                    // The web view is routed through WebviewInstrumentation only when it really is
                    // a WebView, so the monitoring library records the load; other types load
                    // directly.
                    if (!((Object) webView instanceof WebView)) {
                        webView.loadUrl("about:blank");
                    } else {
                        WebviewInstrumentation.loadUrl((WebView) (Object) webView, "about:blank");
                    }
                    finish();
                }
            } else {
                goBack();
            }
            // Returning true consumes the back key so the framework's default finish does not run
            // on top of the history or custom-view handling above.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onClickListener(int id) {

        if (id == R.id.back) {
            goBack();
        } else if (id == R.id.close_ImgBtn) {
            this.setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.share) {
            // The share text button opens the share panel through onLoadStart, which builds and
            // shows the panel despite its name.
            onLoadStart();
        } else if (id == R.id.refresh_ImgBtn) {
            // Refresh reloads the URL when there is one, otherwise re-renders the inline HTML, and
            // closes the page with an invalid-link toast when neither exists.
            if (TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty(webviewContent)) {
                    webView.loadDataWithBaseURL(webviewContent);
                } else {
                    JmToast.show("链接地址无效");
                    finish();
                }
            } else {
                reload();
            }
        }
    }

    private void onLoadStart() {
        // Only a null URL stops sharing; a page loaded from inline HTML with no URL therefore
        // shows a "nothing to share" toast.
        if (url == null) {
            JmToast.show("没有内容分享");
            return;
        }
        final ShareInfo shareInfo = new ShareInfo();
        final Share share;

        shareInfo.shareType("isWebView");
        // If the page supplied any one of the four share fields, all four page-supplied values are
        // used together, even those that are empty; otherwise the page URL and title are used,
        // with the title also serving as the share text.
        if (!TextUtils.isEmpty(shareTitle) || !TextUtils.isEmpty(shareDescription) || !TextUtils.isEmpty(shareWebpageUrl) || !TextUtils.isEmpty(shareImage)) {
            shareInfo.shareLink(shareWebpageUrl);
            shareInfo.share_title = shareTitle;
            shareInfo.share_text = shareDescription;
            shareInfo.share_image_url_set = shareImage;
        } else {
            shareInfo.shareLink(url);
            shareInfo.share_title = title;
            shareInfo.share_text = title;
        }
        shareInfo.share_string = shareInfo.share_text + "," + shareInfo.share_link;
        shareInfo.share_miniprogram_path = sharePath;
        shareInfo.miniprogramType = shareMiniprogramType;
        shareInfo.share_miniprogram_username = shareUsername;
        shareInfo.share_ignore = shareIgnore;
        shareInfo.decode();
        // Tracking fields come from the page URL, not from the share link, so they describe the
        // page being shared even when the page provided a different link.
        shareInfo.material_page = getMaterialPage(url);
        shareInfo.material_position = getMaterialPosition(url);
        shareInfo.material_params.putAll(getItemIdParams(url));

        share = new Share(ImgURLActivity.this, shareInfo, new Share.ShareItemClickListener() {

            @Override
            public boolean onItemClick(ShareInfo shareInfo) {
                // Returning false leaves every share-item click to the Share component's own
                // handling.
                return false;
            }
        });

        /**
         * 分享完成或者分享失败时，回调给前端H5；
         */
        share.setShareResultListener(new ShareResultListener() {
            @Override
            public void shareComplete() {
                // Both result callbacks check the web view again because they run after the panel
                // is used, possibly when the view is gone; the platform name is passed as a quoted
                // string to the page function.
                if (null != webView && null != webView.getWebView()) {
                    share.onSAStatusData(1);
                    if (!TextUtils.isEmpty(shareCallback)) {
                        webView.getWebView().loadJs("javascript:" + shareCallback + "(1,'" + share.getPlatForm() + "')");
                    }
                }
            }

            @Override
            public void shareFail(ShareResultDetail fail) {
                if (null != webView && null != webView.getWebView()) {
                    share.onSAStatusData(0);
                    if (!TextUtils.isEmpty(shareCallback)) {
                        webView.getWebView().loadJs("javascript:" + shareCallback + "(0,'" + share.getPlatForm() + "')");
                    }
                }
            }
        });

        // The page learns the panel is opening (code 2, platform "none") before it is shown, so it
        // is notified even when the panel is then skipped below.
        if (null != webView && null != webView.getWebView() && !TextUtils.isEmpty(shareCallback)) {
            webView.getWebView().loadJs("javascript:" + shareCallback + "(2,'none')");
        }

        // layoutReady is set by the one-shot global layout listener in onCreate, so the panel is
        // only anchored to webContainer after the container has been laid out and while the
        // activity is not finishing.
        if (layoutReady && !isFinishing()) {
            share.showAtLocation(webContainer);
        }
    }

    /**
     * Picks an item id out of known page URL shapes: activity detail pages use the "label" query
     * value, shop pages use "store_id", and act or store paths use the last path segment without
     * ".html", e.g. ".../s/act/123.html" gives "123"; other URLs give an empty map.
     */
    private Map<String, String> getItemIdParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (url.contains("h5.selrelor.com/activity/detailv2") || url.contains("h5.selrelor.com/activity/detail")) {
                params.put("itemid", uri.getQueryParameter("label"));
            } else if (url.contains("h5.selrelor.com/s/act/")) {
                params.put("itemid", uri.getLastPathSegment().replace(".html", ""));
            } else if (url.contains("h5.selrelor.com/shop")) {
                params.put("itemid", uri.getQueryParameter("store_id"));
            } else if (url.contains("h5.selrelor.com/s/store/")) {
                params.put("itemid", uri.getLastPathSegment().replace(".html", ""));
            }
        }
        return params;
    }

    /**
     * Same URL shapes as getItemIdParams but returns the value directly; an empty URL or any
     * unknown shape returns "", and a missing query parameter returns null.
     */
    private String getMaterialPosition(String url) {
        if (TextUtils.isEmpty(url)) return "";
        Uri uri = Uri.parse(url);
        if (url.contains("h5.selrelor.com/activity/detailv2") || url.contains("h5.selrelor.com/activity/detail")) {
            return uri.getQueryParameter("label");
        } else if (url.contains("h5.selrelor.com/shop")) {
            return uri.getQueryParameter("store_id");
        } else if (url.contains("h5.selrelor.com/s/act/") || url.contains("h5.selrelor.com/s/store/")) {
            return uri.getLastPathSegment().replace(".html", "");
        } else {//default
            return "";
        }
    }

    /**
     * Returns "activity_list" for activity pages and "store_list" for store or shop pages; for an
     * empty URL or any other page it falls back to the current header text.
     */
    private String getMaterialPage(String url) {
        if (TextUtils.isEmpty(url)) return hintView.getText().toString();
        if (url.contains("h5.selrelor.com/activity/detailv2") || url.contains("h5.selrelor.com/s/act/") || url.contains("h5.selrelor.com/activity/detail")) {
            return "activity_list";
        } else if (url.contains("h5.selrelor.com/s/store") || url.contains("h5.selrelor.com/shop")) {
            return "store_list";
        } else {//default
            return hintView.getText().toString();
        }
    }

    protected void goBack() {
        this.setResult(RESULT_CANCELED);
        if (webView != null) {
            // Page history is used first, except when shareCallbackCache holds the wish-list
            // title; otherwise the result becomes 9999 and the page's exitWebPage function is
            // called before finishing.
            if (webView.canGoBack() && (TextUtils.isEmpty(shareCallbackCache) || !shareCallbackCache.equals("心愿单"))) {
                webView.goBack();
            } else {
                setResult(9999);
                if (null != webView.getWebView()) {
                    webView.getWebView().loadJs("javascript:exitWebPage()");
                }
                finish();
            }
        } else {
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String hint_text = null;
            try {
                // A non-String obj makes the cast throw, which is swallowed and leaves hint_text
                // null.
                hint_text = (String) msg.obj;
            } catch (Exception localException) {
            }

            switch (msg.what) {
                //隐藏标题
                case 14519:
                    // Only the exact strings "hidden" and "show" change the title bar; any other
                    // text leaves it as it is.
                    if (hint_text.equals("hidden")) {
                        topBar.setVisibility(View.GONE);
                    } else if (hint_text.equals("show")) {
                        topBar.setVisibility(View.VISIBLE);
                    }
                    break;
                //设置标题栏背景色
                case 14520:
                    try {
                        // The text is a hex colour without the leading "#", e.g. "FF6600" becomes
                        // "#FF6600"; an unparseable value is ignored and the old colour stays.
                        topBar.setBackgroundColor(Color.parseColor("#" + hint_text));
                    } catch (Exception e) {
                    }
                    break;
                //更新标题
                case 14521:
                    // shortenTitle updates the header itself, so its return value is not needed
                    // here.
                    shortenTitle(hint_text);
                    break;
                case 14528:
                    if (hint_text.equals("show")) {
                        subtitleView.setVisibility(View.VISIBLE);
                    } else if (hint_text.equals("hidden")) {
                        subtitleView.setVisibility(View.GONE);
                    }
                    break;
                case 14529:
                case 16868:
                    if (hint_text != null && !hint_text.equals("")) {
                        Map<String, String> share_params = null;
                        try {
                            // The text is a query string without its "?", e.g.
                            // "title=A&callback=cb" is parsed as "?title=A&callback=cb"; each
                            // share field is overwritten, and keys absent from the text become
                            // null.
                            share_params = HttpHelper.parseSchemeUrl("?" + hint_text);
                        } catch (Exception e) {
                            LogManager.getInstance().logError("SelreLorWeb#ImgURLActivity", " parseUrlToSchemeEntity() e = " + e.getMessage());
                        }
                        if (share_params != null) {
                            shareTitle = share_params.get("title");
                            shareDescription = share_params.get("description");
                            shareWebpageUrl = share_params.get("webpageUrl");
                            shareImage = share_params.get("image");
                            shareUsername = share_params.get("username");
                            sharePath = share_params.get("path");
                            shareMiniprogramType = share_params.get("miniprogram_type");
                            shareCallback = share_params.get("callback");
                            shareIgnore = share_params.get("ignore");
                        }
                        LogManager.getInstance().logInfo("SelreLorWeb#ImgURLActivity", "ShareContent: " + hint_text);
                        // 14529 only stores the share data for a later tap on the share button,
                        // while 16868 stores it and opens the share panel at once.
                        if (msg.what == 16868) {
                            onLoadStart();
                        }
                    }
                    break;
                case 14530:
                    goBack();
                    break;
                case 14532:
                    if (functionCallBack != null) {
                        // Finishing a payment needs both the current pay data and the web view
                        // reference held by functionCallBack; if either is missing, a "request
                        // data incomplete" toast is shown.
                        if (functionCallBack.mCurrentPayStruct != null && functionCallBack.mJMWebView != null) {
                            webView.payFinish(functionCallBack.mCurrentPayStruct);
                        } else {
                            showToastMsg("请求数据不完整");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle paramBundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(paramBundle);
        // Hardware acceleration is requested from API 14 up; getSdkVersion returns 0 when the
        // version string can't be parsed, which skips this.
        if (getSdkVersion() >= 14){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // The anti-hijack monitor runs for the life of this activity and is stopped first thing in
        // onDestroy.
        AntiHijackManager.getInstance().start();
        imgCropUtils = new ImgCropUtils(this);
        imgCropUtils.setCropListener(new ImgCropUtils.ImgCropListener() {
            @Override
            public void onCropFinish(boolean isSuccess, ImgCropUtils.ImgCropBean imgCropBean, Uri imgCropPath, String
                    imgCropFileAbsPath) {
                // A crop result without its request bean is dropped silently, since the bean holds
                // both JavaScript callback names.
                if (imgCropBean!=null){
                if (isSuccess){
                    // The cropped file is decoded and base64-encoded, then sent to the page's
                    // success callback; a failed crop, an undecodable file or an empty encoding
                    // all fall through to the error callback.
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imgCropFileAbsPath);
                    if (null!=bitmap){
                        String base64=imgCropUtils.bitmapToBase64(bitmap);
                        if (!TextUtils.isEmpty(base64)){
                            callJsWithImage(imgCropBean.successCallback,base64);
                            return;
                        }
                    }
                }
                    requestSmsCode(imgCropBean.errorCallback);
                }

            }
        });
        // setupWebView sets the container; the login page (a subclass) shows its native form
        // without it.
        if (webContainer != null) {
            // The listener removes itself after the first layout pass, so layoutReady flips from
            // false to true exactly once and then gates the share panel in onLoadStart.
            webContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layoutReady = true;
                    ImgURLActivity.this.webContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initPages() {
        fromPage = getIntent().getStringExtra("from_page");
        title = getIntent().getStringExtra(pageTitleKey);
        // The URL comes from the webview_url extra, falling back to a plain "url" extra; inline
        // HTML is read separately and is used only when no URL is present.
        url = getIntent().getStringExtra(ImgURLActivity.urlExtraKey);
        if(url == null) {
            url = getIntent().getStringExtra("url");
        }
        if (!TextUtils.isEmpty(url)) {

            Statistics.onEvent(this, "web页面", url);
            if (url.startsWith("http://h5.selrelor.com/activity/detailv2")) {
                Statistics.onEvent(this, "PV_专场_H5专场");
            } else {
                Statistics.onEvent(this, "PV_非专场H5_非专场类H5");
            }
            Uri uri = Uri.parse(url);
            // Page behaviour flags come from the URL's own query, each on only for "1" in any
            // case, e.g. "...?isHiddenTitle=1&isNoCanBack=1" hides the title bar and blocks back;
            // they must be set before setupWebView, which reads hiddenTitle and hiddenLoading.
            hiddenTitle = "1".equalsIgnoreCase(uri.getQueryParameter("isHiddenTitle"));
            noCanBack = "1".equalsIgnoreCase(uri.getQueryParameter("isNoCanBack"));
            hiddenLoading = "1".equalsIgnoreCase(uri.getQueryParameter("isHiddenLoading"));
            hiddenFinishAnim = "1".equalsIgnoreCase(uri.getQueryParameter("isHiddenFinishAnim"));
        }
        webviewContent = getIntent().getStringExtra(ImgURLActivity.webviewContentKey);
        needSetCookie = getIntent().getStringExtra("needSetCookie");
        fixedTitleFlag = getIntent().getStringExtra(ImgURLActivity.fixTitleKey);
        boolean needbottombar = getIntent().getBooleanExtra(needBottomTabbarKey, false);
        String webqq = getIntent().getStringExtra("webqq");
        // With webqq set to "1", this activity is added to the shared activity list held by
        // ActivityStackManager.
        if ("1".equals(webqq)) {
            ActivityStackManager.allActivities.add(this);
        }
        setupWebView(title, url, webviewContent, needbottombar);
        // Runs after setupWebView because topBar is only looked up there; any from_page extra,
        // even an empty one, hides the title bar.
        if(fromPage != null) {
            topBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.active_img_url;
    }

    private boolean hiddenTitle = false;
    private boolean noCanBack = false;
    private boolean hiddenLoading = false;
    private boolean hiddenFinishAnim = false;

    /**
     * Orientation requested before a full-screen video took over; restored when the custom view is
     * hidden.
     */
    int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * True while the web view has asked for a full-screen custom view; onKeyDown reads it to route
     * the back key.
     */
    boolean customViewShowing = false;
    /**
     * Chrome client for the page: swaps full-screen video in and out of bottomBar, copies page
     * titles and progress into the UI, and turns file input requests into system content pickers.
     */
    public class JMChromeClient extends WebChromeClient {
        @SuppressWarnings("deprecation")
        @SuppressLint("WrongConstant")
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view is shown at a time; a second request is refused at once by
            // reporting it hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            if (getSdkVersion() >= 14) {
                bottomBar.addView(view);
                customView = view;
                mCustomViewCallback = callback;
                savedOrientation = getRequestedOrientation();
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.bringToFront();
                // The view is attached to bottomBar, raised above the page and the screen forced
                // to landscape; on SDK versions below 14 none of this happens but
                // customViewShowing is still set.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            customViewShowing = true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // 释放全屏视图等资源
            if (customView != null) {
                customView.setVisibility(View.GONE);
                bottomBar.removeView(customView);
                customView = null;
                try {
                    // Errors from the callback are swallowed so the orientation and flag below are
                    // still restored.
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                }
                setRequestedOrientation(savedOrientation);
                customViewShowing = false;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // An empty title is ignored and a fixed title ("1") is never replaced; otherwise both
            // the header and the title used for sharing follow the page.
            if (!TextUtils.isEmpty(title) && !"1".equals(ImgURLActivity.this.fixedTitleFlag)) {
                ImgURLActivity.this.hintView.setText(title);
                ImgURLActivity.this.title = title;
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            ImgURLActivity.this.webView.updateProgress(newProgress);
        }

        /**
         * The openFileChooser overloads use request code 1 and hand the single picked Uri to
         * fileUploadCallback in onActivityResult; the two-argument form allows any file type, the
         * others images only.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            fileUploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            ImgURLActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            fileUploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            ImgURLActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"),
                    1);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            fileUploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            ImgURLActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"),
                    1);
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams
                fileChooserParams) {
            // Any earlier pending request is answered with null before being replaced, so the page
            // is never left waiting on a callback that will not be answered.
            if (fileUploadCallbackArray != null) {
                fileUploadCallbackArray.onReceiveValue(null);
            }
            fileUploadCallbackArray = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            ImgURLActivity.this.startActivityForResult(i, 2);
            // Returning true tells the WebView the chooser is handled here and that the callback
            // will be answered later in onActivityResult on request code 2.
            return true;
        }
    }

    private JMChromeClient chromeClient = new JMChromeClient();

    protected void setupWebView(String title, String url, String webviewContent, boolean needbottombar) {

        View bottombar = findViewById(R.id.bottom);
        if (needbottombar) {
            if (bottombar != null) {
                bottombar.setVisibility(View.VISIBLE);
            }
        }
        topBar = (RelativeLayout) findViewById(R.id.top);

        // The bar is hidden for hiddenTitle and for the wish-list, login and register titles,
        // which compare exactly.
        if (hiddenTitle || (
                title != null
                        && (title.equals("心愿单") || title.equals("登录") || title.equals("注册")))
                ) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.VISIBLE);
        }

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webContainer = (LinearLayout) findViewById(R.id.jmwapviewlinearlay);
        webContainer.bringToFront();
        if (bottombar != null && bottombar.getVisibility() == View.VISIBLE) {
            bottombar.bringToFront();
        }
        // The cookie flag is taken from the intent in initPages; only "0" selects the constructor
        // with false.
        if ("0".equals(needSetCookie)) {
            webView = new SelreLorCustomWebView(this, mHandler, url, false);
        } else {
            webView = new SelreLorCustomWebView(this, mHandler, url);
        }
        webView.setImageChooseListener(new SelreLorCustomWebView.ImageChooseListener() {
            @Override
            public void chooseImage(String jsonParams) {
                // Image requests from the page go to imageSelectListener, a public field that
                // stays in use only while it is non-null.
                if (imageSelectListener!=null){
                    imageSelectListener.onSelectImage(jsonParams);
                }
            }
        });

        webView.setJSAlterAndroid(new SelreLorCustomWebView.JSAlterAndroid() {
            @Override
            public void onLoginSuccess(String tk, String account, String uid) {
                Intent intent = new Intent();
                intent.putExtra("tk", tk);
                intent.putExtra("account", account);
                intent.putExtra("uid", uid);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onRegisterSuccess(String tk, String account, String uid) {
                Intent intent = new Intent();
                intent.putExtra("tk", tk);
                intent.putExtra("account", account);
                intent.putExtra("uid", uid);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        functionCallBack = new WebViewFunctionCallBack(this, webView);
        webView.setFunctionCallBack(functionCallBack);

        webView.statisticLabel = getIntent().getStringExtra("enter_source");
        webView.initWebView(this, webContainer, new IWebViewNotify() {
            @Override
            public boolean doLoadFinish() {
                // On load finish the progress bar is hidden and any page load listener is told the
                // load ended.
                webView.hideProgress();
                ImgURLActivity.this.onLoadEnd();
                if (pageLoadListener != null) {
                    pageLoadListener.onLoadEnd();
                }
                return true;
            }

            @Override
            public boolean doLoadStart() {
                // Progress is shown at load start unless the URL carried isHiddenLoading=1;
                // returning false here while doLoadFinish returns true is what the web view
                // receives from each notifier call.
                if (!hiddenLoading) {
                    webView.setProgressBarVisible(true);
                }
                ImgURLActivity.this.onLoadEnd();
                if (pageLoadListener != null) {
                    pageLoadListener.onLoadStart();
                }
                return false;
            }
        });


        hintView = (TextView) findViewById(R.id.title);
        titleView = (TextView) findViewById(R.id.back);
        leftButton = (ImageButton) findViewById(R.id.close_ImgBtn);
        rightButton = (ImageButton) findViewById(R.id.refresh_ImgBtn);
        subtitleView = (TextView) findViewById(R.id.share);
        // The share button is shown by default and made invisible only when the intent sets
        // showShareKey to false; it keeps its space in the layout.
        if(!getIntent().getBooleanExtra(ImgURLActivity.showShareKey, true)) {
            subtitleView.setVisibility(View.INVISIBLE);
        }
        bottomBar = (LinearLayout) findViewById(R.id.active_img_url);
        bottomBar.setVisibility(View.VISIBLE);

        bottomLayout = (LinearLayout) findViewById(R.id.webview_layout);
        footerView = (TextView) findViewById(R.id.webview_error);

        // The back, close, refresh and share views all send clicks to this activity, which routes
        // them by id in onClickListener.
        titleView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        subtitleView.setOnClickListener(this);

        webView.setWebChromeClient(chromeClient);

        if (!TextUtils.isEmpty(title)) {
            hintView.setText(title);
        }

        // A URL takes precedence over inline HTML; hideProgress(10000) is called right after
        // starting the load, and with neither source the page shows an invalid-link message and
        // closes.
        if (!TextUtils.isEmpty(url)) {
            if (!((Object) webView instanceof WebView)) {
                webView.loadUrl(url);
            } else {
                WebviewInstrumentation.loadUrl((WebView) (Object) webView, url);
            }
            this.webView.hideProgress(10000);
        } else if (!TextUtils.isEmpty(webviewContent)) {
            webView.loadDataWithBaseURL(webviewContent);
        } else {
            showToastMsg("链接地址无效");
            finish();
        }
    }

    /**
     * Calls the page function with a JSON object, e.g. method "onImg" gives
     * "javascript:onImg({"image":"<base64>"})"; a JSON error only logs and calls nothing.
     */
    public void callJsWithImage(String method,String base64Image){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image",base64Image);
            String url = String.format("javascript:%s(%s)", method,jsonObject.toString());
            if (!((Object) webView instanceof WebView)) {
                webView.loadUrl(url);
            } else {
                WebviewInstrumentation.loadUrl((WebView) (Object) webView, url);
            }
        } catch (JSONException e) {
            ToolsHelper.debug("SelreLorWeb#ImgURLActivity",e.getMessage());
        }
    }
    /**
     * Calls the given page function with the cancelled message as a single quoted string; it is
     * the error path for image crops.
     */
    public void requestSmsCode(String method){

        String cb = String.format("javascript:%s('已取消')", method);
        if (!((Object) webView instanceof WebView)) {
            webView.loadUrl(cb);
        } else {
            WebviewInstrumentation.loadUrl((WebView) (Object) webView, cb);
        }
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop helper is given the result first and, when it reports the result as its own,
        // nothing else here runs.
        if (imgCropUtils.onActivityResult(requestCode,resultCode,data)) return;
        if (requestCode == 1) {
            if (null == fileUploadCallback) return;
            Uri result = null;
            // A cancelled or empty pick sends null, so the page's file input request is still
            // answered.
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (result == null) {
                fileUploadCallback.onReceiveValue(null);
            } else {
                try {
                    fileUploadCallback.onReceiveValue(result);
                } catch (Exception e) {
                    if (ServerUrls.flagCh) e.printStackTrace();
                }
            }
            fileUploadCallback = null;
        } else if (requestCode == 2) {
            if (null == fileUploadCallbackArray) return;
            try {
                Uri[] results = null;
                // A cancelled pick sends a null array; otherwise the picked data string becomes a
                // one-item Uri array.
                if (resultCode == Activity.RESULT_OK) {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                fileUploadCallbackArray.onReceiveValue(results);
                fileUploadCallbackArray = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10002 && resultCode == 1001) {
            if (functionCallBack != null && functionCallBack.mCurrentPayStruct != null) {
                functionCallBack.pay(functionCallBack.mCurrentPayStruct);
            }
        } else if (requestCode == 14534) {
            // Request 14534 accepts 1001 or RESULT_OK as a successful login and reloads the page;
            // any other result closes the page and reports a failed login.
            if (resultCode == 1001 || resultCode == RESULT_OK) {
                webView.reLoad();
                functionCallBack.onLoginFinish(true);
            } else {
                finish();
                functionCallBack.onLoginFinish(false);
            }
        } else if (requestCode == 10010) {
            // Request 10010 accepts only 1001 as success, with the same reload or close handling.
            if (resultCode == 1001) {
                webView.reLoad();
                functionCallBack.onLoginFinish(true);
            } else {
                finish();
                functionCallBack.onLoginFinish(false);
            }
        } else if (requestCode == 86) {
            // The returned data Uri is handed as a string to the page's callback; no data means no
            // callback.
            if (data == null || data.getData() == null) {
                return;
            }
            String url = data.getData().toString();
            ToolsHelper.info("SelreLorWeb#ImgURLActivity", "jiedian request url:" + url);
            if (functionCallBack != null) {
                functionCallBack.callJiedianCallback(url);
            }
        }else if (requestCode == 2001) {
            // The contact result is answered with code "-1" unless a row is read, in which case
            // the code becomes "0" and the last row read supplies the name and phone.
            SelreLorCustomWebView.ShowContactJsCallback contactJsCallback = new SelreLorCustomWebView.ShowContactJsCallback();
            contactJsCallback.code = "-1";
            if (resultCode == RESULT_OK && data != null) {
                Uri contactUri = data.getData();
                if (contactUri != null) {
                    Cursor cursor = getContentResolver().query(contactUri, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            contactJsCallback.code = "0";
                            // Spaces are removed, "+86" or a plain "+" prefix is stripped, then
                            // every non-digit is dropped, e.g. "+86 138-0000-0000" becomes
                            // "13800000000".
                            String phone = cursor.getString(0).replace(" ", "");
                            String name = cursor.getString(1);
                            if (phone.startsWith("+86")) {
                                phone = phone.replace("+86", "");
                            } else if (phone.startsWith("+")) {
                                phone = phone.replace("+", "");
                            }
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < phone.length(); i++) {
                                char c = phone.charAt(i);
                                if (c >= '0' && c <= '9') {
                                    sb.append(c);
                                }
                            }
                            phone = sb.toString();
                            SelreLorCustomWebView.ShowContactJsCallback.ContactDetail contactDetail = new SelreLorCustomWebView.ShowContactJsCallback.ContactDetail();
                            contactDetail.name = name;
                            contactDetail.phone = phone;
                            contactJsCallback.data = contactDetail;
                        }
                        cursor.close();
                    }
                }
            }
            // The page is always answered here, whether or not a contact was picked.
            webView.loadJsShowContactCallback(JSON.toJSONString(contactJsCallback));
        }
    }

    private String shortenTitle(String title) {
        String _title = null;
        if (title != null && !"".equals(title)) {
            // Titles over five characters are cut to five plus "...", e.g. "ABCDEFG" becomes
            // "ABCDE..."; a null or empty title becomes the product-list default.
            if (title.length() > 5) {
                _title = title.substring(0, 5) + "...";
            } else {
                _title = title;
            }
        } else {
            _title = "商品列表";
        }
        if (!"1".equals(fixedTitleFlag)) {
            hintView.setText(_title);
        }
        return _title;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // The page attribute uses the URL, or the inline HTML when there is no URL.
        String url = "";
        if (!TextUtils.isEmpty(this.url)) {
            url = this.url;
        } else if (!TextUtils.isEmpty(webviewContent)) {
            url = webviewContent;
        }
        eagleEyeCrrentPage = "webview";
        eagleEyeCrrentPageAttri = "";
        if (!TextUtils.isEmpty(url))
            eagleEyeCrrentPageAttri = "url="+url;
        if (!TextUtils.isEmpty(this.url)) {
            Map<String, String> map = null;
            try {
				// The query starts at the first "?"; a URL without one makes indexOf return -1 and
				// substring throw, which is caught and leaves map null, so the from-page fields
				// keep their earlier values.
				int index = this.url.indexOf("?");
				String paramStr = this.url.substring(index, this.url.length());
				map = HttpHelper.parseSchemeUrl(paramStr);
            } catch (Exception e) {
				e.printStackTrace();
			}
            if (map != null) {
                // A missing "fp" becomes "", while a missing "fpa" stays null.
                eagleEyeFromPage = map.get("fp") == null ? "" : map.get("fp");
                eagleEyeFromPageAttri = map.get("fpa");
            }
            // A page view is recorded only for URL pages, not for inline HTML.
            EventTracker.onPageView(eagleEyeCrrentPage, eagleEyeFromPage,
                    "", "", System.currentTimeMillis(), eagleEyeCrrentPageAttri,
                    eagleEyeFromPageAttri);
        }

        // Location updates and the page resume hook are started on each resume and location is
        // paused again in onPause.
        if (functionCallBack != null) {
            functionCallBack.onResumeLocation();
            functionCallBack.callOnResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        if (functionCallBack != null) {
            functionCallBack.onPauseLocation();
        }
    }

    protected void reload() {
        webView.reLoad();
    }

    @Override
    public int setModelId() {
        return R.id.index;
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Any live video shown directly through the live pipe is stopped whenever this page leaves
        // the screen.
        PipeManager.get(LivePipe.class).stopDirectDisplayLive();
        if (webView != null) {
            webView.destoryReceive();
        }
    }

    @Override
    protected void onDestroy() {
        AntiHijackManager.getInstance().stop();
        if (webView != null) {
            // The web view is released before the base class tears down the activity, and the crop
            // helper is cleaned up after.
            webView.releaseWebViewSafely();
        }
        super.onDestroy();
        if (imgCropUtils!=null){
            imgCropUtils.onDestroy();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity started from this page, including login and pickers, slides in from the
        // right.
        super.startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123456:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            case 1001:
                // Permission request 1001 is for the contact picker: when granted, a phone-number
                // pick starts with request 2001; when denied, the page gets code "-1" at once.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    startActivityForResult(intent, 2001);
                } else {
                    SelreLorCustomWebView.ShowContactJsCallback contactJsCallback = new SelreLorCustomWebView.ShowContactJsCallback();
                    contactJsCallback.code = "-1";
                    webView.loadJsShowContactCallback(JSON.toJSONString(contactJsCallback));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Turns an image request from the page into a crop request; the JSON text becomes an
     * ImgCropBean whose callbacks later receive the base64 image or the cancelled message.
     */
    public SelectImageListener imageSelectListener = new SelectImageListener() {
        @Override
        public void onSelectImage(String localOrURLJsonParams) {
            if (!TextUtils.isEmpty(localOrURLJsonParams)){
                ImgCropUtils.ImgCropBean imgCropBean=new ImgCropUtils().new ImgCropBean(localOrURLJsonParams);
                // The picker is anchored to the header_index view, and an empty request opens
                // nothing.
                imgCropUtils.showPictureSelector(findViewById(R.id.header_index),"xindian",imgCropBean);
            }
        }
    };
    @Override
    public void onBackPressed() {
        // With isNoCanBack=1 the back action does nothing; otherwise the close uses a
        // slide-out-to-the-right animation.
        if (!noCanBack) {
            super.onBackPressed();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    public boolean hasCustomView() {
        return customView != null;
    }

    protected void hideCustomView() {
        // Runs the same teardown as a page-initiated exit from full screen, restoring orientation
        // and clearing customViewShowing.
        chromeClient.onHideCustomView();
    }
    @Override
    public boolean clearCookies() {
        // Reports whether cookies should be cleared; true unless the public flag is changed.
        return clearCookiesEnabled;
    }
    /**
     * 获取系统sdk版本
     */
    public static int getSdkVersion() {
        int version = 0;
        try {
            // Reads the SDK level from the string field Build.VERSION.SDK and returns 0 if it
            // can't be parsed.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }
    @Override
    public boolean isAvailable() {
        // Reports the isNoCanBack flag taken from the page URL.
        return noCanBack;
    }
    @Override
    public String onSchemeIsEmpty() {
        // Returns the current page URL, which is null for pages loaded from inline HTML.
        return url;
    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Base properties are kept and only the screen name is set to the web view scheme,
        // starting from an empty object when the base returns null.
        JSONObject jo = super.getTrackProperties();
        if (jo == null) {
            jo = new JSONObject();
        }
        jo.put("$screen_name", JmSchemeIntent.webviewScheme);
        LogManager.getInstance().logInfo("SelreLorWeb#ImgURLActivity", "sensor-source_param-webview: "+jo.toString());
        return jo;
    }

    private void onLoadEnd() {

    }

    private LoadListener pageLoadListener = null;
    /**
     * False until the first global layout pass of webContainer; the share panel is not shown
     * before then.
     */
    boolean layoutReady = false;
    @Override
    public void finish() {
        super.finish();
        // When the URL carried isHiddenFinishAnim=1, the close transition is overridden right
        // after finishing.
        if (hiddenFinishAnim) {
            overridePendingTransition(-1, -1);
        }
    }

    /**
     * The listener is told when each load starts and ends through the notifier built in
     * setupWebView.
     */
    protected void setPageLoadListener(LoadListener callback) {
        this.pageLoadListener = callback;
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
