/*
 * Shows a web page or inline HTML in a bottom-anchored, dialog-style activity. It reads the URL,
 * content and display flags from the launching intent and from the URL query, then builds a custom
 * web view that reports back through a shared message handler and several listener callbacks.
 * Handler messages let the page set share data, title, top-bar color and visibility, trigger back
 * navigation or finish a payment. Activity and permission results are routed by request code
 * either into the page as JavaScript calls or into the function-callback object. setupWebView,
 * called from initPages, creates the views and sizes the dialog. onCreate adds the crop listener
 * and a one-shot layout listener, and share() waits on that listener's flag.
 */
package com.jm.android.selrelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.tools.ImmersiveUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.callback.LoadListener;
import com.jm.android.selrelor.home.listener.AvailabilityCheck;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.tools.intents.JmSchemeIntent;
import com.jm.android.selrelor.usercenter.ImgCropUtils;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.jm.android.jumeisdk.tracking.ToastUtils;
import com.jm.component.shortvideo.activities.videolist.view.a.TransparentDialog;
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
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends a shake-sensitive activity base. It answers the availability check with the no-back flag
 * and the cookie-clear query with needClearCookies.
 */
@Instrumented
@NBSInstrumented
public class ImgURLDialogActivity extends ShakeSensiveActivity implements AvailabilityCheck, WebViewCookieClear {

    /**
     * Intent extra keys. They are public statics, so launchers and getScreenUrl share the same
     * strings.
     */
    public static String webviewUrlKey = "webview_url";

    public static String keywordKey = "keyword";

    public static String needBottomTabbarKey = "need_bottom_tabbar";

    public static String  webviewContentKey = "webview_content";

    public static String  webviewPageTitleKey = "webview_page_title";

    public static String  webviewShowShareKey = "webview_show_share";

    public static String  webviewFixTitleKey = "webview_fix_title";

    /**
     * Created in setupWebView. Most later calls assume it is non-null, so it must be built before
     * handler messages or results arrive.
     */
    protected SelreLorCustomWebView webView2;

    protected RelativeLayout topBar;

    /**
     * Inline HTML used only when url is empty. Both the load and the refresh paths fall back to it
     * in that order.
     */
    protected String webviewContent;

    /**
     * Taken from the webview_url extra, or the plain "url" extra when that is null. Its query
     * string drives the hidden-title, no-back, hidden-loading and hidden-finish-animation flags.
     */
    protected String url;

    /**
     * Starts from the intent and is replaced by each non-empty page title unless fixTitle is "1".
     * share() falls back to it for title and text.
     */
    protected String pageTitle;
    private String heightPercent; //高度比例
    private String fromPage;
    private boolean canGoBack; //是否能回退
    private String shareTitle;  //分享标题
    private String shareDescription;  //分享描述
    private String shareWebpageUrl;   //分享链接
    private String shareImageUrl;   //分享图片url
    private String shareUsername;   //分享跳转小程序的ID
    private String sharePath;   //分享跳转小程序的路径
    private String shareIgnore;   //分享忽略参数
    private ImgCropUtils imgCropUtils;   //截图

    /**
     * Single-URI file callback, answered and cleared under request code 1 in onActivityResult.
     */
    protected ValueCallback<Uri> fileCallback;

    /**
     * Multi-URI file callback set by onShowFileChooser and answered under request code 2. A
     * pending one is answered with null before it is replaced, so the page never waits on an
     * orphaned chooser.
     */
    protected ValueCallback<Uri[]> fileCallbackArray;

    /**
     * Read by clearCookies(). It defaults to true and is public, so callers can opt out before
     * teardown.
     */
    public boolean needClearCookies = true; // 是否清楚cookie，默认为true

    /**
     * The fullscreen view handed over by the chrome client. Non-null means a custom view is
     * showing, and a second one is refused until this one is hidden.
     */
    private View customView = null;

    protected WebViewFunctionCallBack functionCallBack;

    private WebChromeClient.CustomViewCallback customViewCallback;

    private String backTitle = "";

    /**
     * When this equals "1", neither applyTitle nor onReceivedTitle change the title text.
     */
    private String  fixTitle = "";

    /**
     * Name of a page JavaScript function. share() calls it with 2 before showing the panel and
     * with 1 or 0 after a result.
     */
    private String shareCallbackName = "";

    /**
     * When this equals "0", the web view is built through the four-argument constructor with
     * false. Any other value, including null from a missing extra, uses the three-argument one.
     */
    private String needSetCookie = "1";

    private TextView titleView2;

    private TextView backView;

    private ImageButton closeButton;

    private ImageButton refreshButton;

    private TextView shareView;

    private View viewClose;

    private LinearLayout activeImgUrlLayout;

    private LinearLayout webviewLayout;

    private TextView webviewError;

    @Override
    public String getScreenUrl() {
        String screenUrl = super.getScreenUrl();
        String s;
        if (!TextUtils.isEmpty(screenUrl) && !screenUrl.contains("http") && !TextUtils.isEmpty(url))
        {
            try
            {
                String encodeUrl = URLEncoder.encode(url,"UTF-8");
                s = "jumeimall://page/web?" + webviewUrlKey + "=" + encodeUrl;
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
                s = super.getScreenUrl();
            }
        }else
        {
            s = super.getScreenUrl();
        }
        return s;
    }

    /**
     * Saved by onShowCustomView before forcing landscape, and restored by onHideCustomView.
     */
    int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * True while a custom fullscreen view was shown through the chrome client. The back key checks
     * it before normal back navigation.
     */
    boolean inFullscreen  = false;
    private CustomChromeClient chromeClient = new CustomChromeClient();
    private LoadListener pageListener = null;
    /**
     * Callback used by the web view's image-choose listener. chooseImage2 receives the type string
     * from the page.
     */
    public interface ImageChooser{

        void chooseImage2(String type);
    }

    /**
     * Set once by the first global layout of webContainer. share() shows its panel only after
     * this, because the panel is anchored to that container.
     */
    private boolean pageLaidOut = false;
    /**
     * Set from isNoCanBack=1 in the URL. It makes onKeyDown defer to the base class and
     * onBackPressed do nothing.
     */
    private boolean noBackPress = false;

    private boolean hiddenTitle = false;
    private boolean hiddenLoading = false;
    private boolean hiddenFinishAnim = false;

    /**
     * Back key handling. With noBackPress the base class decides. In fullscreen, a showing custom
     * view is hidden first. Otherwise the page is blanked and the activity finishes. Outside
     * fullscreen it goes back in web history or finishes. All back-key paths except noBackPress
     * consume the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        boolean result;

        if (noBackPress) {
            result = super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inFullscreen) {
                if (isCustomViewShowing()) {
                    hideCustomView();
                    return true;
                } else {
                    // Loading about:blank before finish stops any media still playing in the page.
                    webView2.loadUrl("about:blank");
                    finish();
                }
            } else {
                goBackOrFinish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    @Override
    public void onBackPressed() {
        if (noBackPress) {
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Ignores empty types. Otherwise it wraps the type in a crop bean and opens the picture
     * selector anchored to the header view. The result comes back through the crop listener set in
     * onCreate.
     */
    public ImageChooser imageChooser = new ImageChooser() {
        @Override
        public void chooseImage2(String type) {
            if (!TextUtils.isEmpty(type)) {
                ImgCropUtils cropUtils = new ImgCropUtils();
                ImgCropUtils.ImgCropBean imgCropBean = cropUtils. new ImgCropBean(type);
                imgCropUtils.showPictureSelector(findViewById(R.id.header_index), "xindian", imgCropBean);
            }
        }
    };

    /**
     * Receives messages from the custom web view on the main thread. msg.what selects the action
     * and msg.obj carries a string argument.
     */
    @SuppressLint("HandlerLeak")
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            String message = null;
            // A non-String obj throws ClassCastException here. The catch leaves message null, and
            // the share cases then return early on null.
            try {
                message = (String) msg.obj;
            } catch (Exception e) {

            }
            switch (msg.what) {
                // Codes 14529 and 16868 both parse message as a query string ("?" is prepended)
                // into the share fields. Only 16868 then opens the share panel at once, while
                // 14529 just stores the data for a later share tap.
                case 14529:
                case 16868:
                    if (message == null || "".equals(message)) return;
                    Map<String,String> activeInfo = null;
                    try {
                        // If parsing throws, the error is logged and the existing share fields
                        // stay as they were.
                        activeInfo = HttpHelper.parseSchemeUrl("?" + message);
                    } catch (Exception e) {
                        LogManager.getInstance().logError("SelreLorWeb#ImgURLDialogActivity", " parseUrlToSchemeEntity() e = " + e.getMessage());
                    }
                    if (activeInfo != null)
                    {
                        shareTitle = activeInfo.get("title");
                        shareDescription = activeInfo.get("description");
                        shareWebpageUrl = activeInfo.get("webpageUrl");
                        shareImageUrl = activeInfo.get("image");
                        shareUsername = activeInfo.get("username");
                        sharePath = activeInfo.get("path");
                        shareCallbackName = activeInfo.get("callback");
                        shareIgnore = activeInfo.get("ignore");
                    }

                    LogManager.getInstance().logInfo("SelreLorWeb#ImgURLDialogActivity", "ShareContent: " + message);
                    if (msg.what == 16868)
                    {
                        share();
                        return;
                    }
					break;
                // Code 14530 goes back in web history or finishes, the same as the back button.
                case 14530:
                    goBackOrFinish();
                    return;
                // Code 14528 shows the share button for "show" and removes it for "hidden". Any
                // other text is ignored.
                case 14528:
                    if (message.equals("show")) {
                        shareView.setVisibility(View.VISIBLE);
                        return;
                    } else if (message.equals("hidden")) {
                        shareView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                // Code 14520 treats message as hex digits without '#'. For example, "ff0000" gives
                // red. Parse errors are swallowed, so the color stays unchanged.
                case 14520:
                    try {
                        topBar.setBackgroundColor(Color.parseColor("#" + message));
                    } catch (Exception e) {

                    }
                    return;
                // Code 14521 sets a title shortened to five characters. See applyTitle.
                case 14521:
                    applyTitle(message);
                    return;
				// Code 14519 hides the top bar for "hidden" and shows it for "show".
				case 14519:
                    if (message.equals("hidden")) {
                        topBar.setVisibility(View.GONE);
                        return;
                    }else if (message.equals("show")){
                        topBar.setVisibility(View.VISIBLE);
                    }
                    return;
                // Code 14532 completes a payment. It runs only when both the pending pay data and
                // the web view exist on the function callback; otherwise it shows a toast.
                case 14532:
                    if (functionCallBack != null) {
                        if (functionCallBack.mCurrentPayStruct != null && functionCallBack.mJMWebView != null) {
                            webView2.payFinish(functionCallBack.mCurrentPayStruct);
                        } else {
                            showToastMsg("请求数据不完整");
                        }
                    }
                    return;

            }
        }
    };

    /**
     * Dispatches clicks from the top-bar buttons, all registered in setupWebView. Close reports
     * RESULT_CANCELED. Refresh reloads the URL, or re-renders inline content when there is no URL,
     * or toasts and finishes when neither exists.
     */
    @Override
    protected void onClickListener(int id) {
        if (id == R.id.back) {
            goBackOrFinish();
        } else if (id == R.id.close_ImgBtn) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == R.id.share) {
            share();
        } else if (id == R.id.refresh_ImgBtn) {
            if (!TextUtils.isEmpty(url)) {
                reloadPage();
            } else if (!TextUtils.isEmpty(webviewContent)) {
                webView2.loadDataWithBaseURL(webviewContent);
            } else {
                ToastUtils.show("链接地址无效");
                finish();
            }
        }
    }
    private void share()
    {
        if (url == null) {
            ToastUtils.show("没有内容分享");
        } else {
            final ShareInfo shareInfo = new ShareInfo();
            shareInfo.shareType("isWebView");
            if (TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareDescription) && TextUtils.isEmpty(shareWebpageUrl) && TextUtils.isEmpty(shareImageUrl))
            {
                shareInfo.shareLink(url);
                shareInfo.share_title = pageTitle;
                shareInfo.share_text = pageTitle;
            }
            else
            {
                shareInfo.shareLink(shareWebpageUrl);
                shareInfo.share_title = shareTitle;
                shareInfo.share_text = shareDescription;
                shareInfo.share_image_url_set = shareImageUrl;
            }
            shareInfo.share_string = shareInfo.share_text + "," + shareInfo.share_link;
            shareInfo.share_miniprogram_path = sharePath;
            shareInfo.share_miniprogram_username = shareUsername;
            shareInfo.share_ignore = shareIgnore;
            // decode() is applied after every field is filled, so any processing it does covers
            // the composed share string as well.
            shareInfo.decode();
            shareInfo.material_page = pageTitle;

            // The item-click listener returns false for every item, so no item is handled here.
            final Share share = new Share(this, shareInfo, new Share.ShareItemClickListener() {
                @Override
                public boolean onItemClick(ShareInfo shareInfo) {
                    return false;
                }});
            //设置分享结果监听器
            share.setShareResultListener(new ShareResultListener() {
                @Override
                public void shareComplete() {
                    if (webView2 != null && webView2.getWebView() != null) {
                        share.onSAStatusData(1);
                        if (!TextUtils.isEmpty(shareCallbackName))
                            webView2.getWebView().loadJs("javascript:" + shareCallbackName + "(1,'" + share.getPlatForm() + "')");
                    }
                }

                @Override
                public void shareFail(ShareResultDetail fail) {
                    if (webView2 != null && webView2.getWebView() != null) {
                        share.onSAStatusData(0);
                        if (!TextUtils.isEmpty(shareCallbackName))
                            webView2.getWebView().loadJs("javascript:" + shareCallbackName + "(0,'" + share.getPlatForm() + "')");
                    }

                }
            });
            // Tells the page the panel is about to open (code 2, platform 'none') before any user
            // choice.
            if (webView2 != null && webView2.getWebView() != null && !TextUtils.isEmpty(shareCallbackName)) {
                webView2.getWebView().loadJs("javascript:" + shareCallbackName + "(2,'none')");
            }
            // Skipped before the first layout or while finishing, so a share request made during
            // that window is dropped without notice.
            if (pageLaidOut && !isFinishing()) {
                share.showAtLocation(webContainer);

            }
        }
    }

    /**
     * Turns on hardware acceleration for SDK 14 and up and immersive fullscreen for 19 and up, and
     * starts anti-hijack monitoring, which onDestroy stops. The crop listener answers the page
     * after image picking. The layout listener flips pageLaidOut once and then removes itself.
     * webContainer must already be set here, by setupWebView.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
        if (getSdkVersion() >= 14) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            ImmersiveUtils.setFullScreen(ImgURLDialogActivity.this);
        }
        AntiHijackManager.getInstance().start();

        imgCropUtils = new ImgCropUtils(this);
        imgCropUtils.setCropListener(new ImgCropUtils.ImgCropListener() {
            @Override
            public void onCropFinish(boolean isSuccess, ImgCropUtils.ImgCropBean imgCropBean, Uri uri, String path) {
                // On a successful crop, the file at path is decoded and Base64-encoded and passed
                // to the success callback. A failed crop, a null bitmap or an empty encoding all
                // fall through to the error callback instead. A null crop bean does nothing.
                String base64 = null;
                if (imgCropBean != null) {
                    if (isSuccess) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap != null) {
                            base64 = imgCropUtils.bitmapToBase64(bitmap);
                            if (!TextUtils.isEmpty(base64)) {
                                invokeJsWithImage(imgCropBean.successCallback, base64);
                                return;
                            }
                        }
                    }
                    requestSmsCode(imgCropBean.errorCallback);
                }
            }
        });
        webContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pageLaidOut = true;
                webContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sets the inner layout height to height_percent times the screen height. For example, "0.6"
     * on a 2000 px screen gives 1200 px. A missing or unparsable value uses 466 dp. It then
     * stretches the window to full size and pins it to the bottom, so the content rises from the
     * bottom edge.
     */
    private void initDialogLayout() {
        if (activeImgUrlLayout != null) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) activeImgUrlLayout.getLayoutParams();
            float fHight;
            if (!TextUtils.isEmpty(heightPercent)) {
                try {
                    fHight = Float.parseFloat(heightPercent) * ScreenUtils.getScreenHeight();
                    linearParams.height = (int) fHight;
                } catch (Exception e) {
                    LogManager.getInstance().logInfo("SelreLorWeb#ImgURLDialogActivity", "initDialogView   -- Exception --");
                    linearParams.height =  ViewUtils.dpToPx(466.0F);
                }
            } else
            linearParams.height = ViewUtils.dpToPx(466.0F);
            activeImgUrlLayout.setLayoutParams(linearParams);
        }

        Window dialogWindow = getWindow();
        //得到当前窗口的属性设置对象
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        lp.verticalMargin = 0f;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * Reads the launch extras into fields, then builds the web view. The from_page extra, when
     * present, hides the top bar after setup and overrides any earlier choice.
     */
    @Override
    public void initPages() {
        initStatusBar();
        heightPercent = getIntent().getStringExtra("height_percent");
        canGoBack = getIntent().getBooleanExtra("can_go_back", false);
        fromPage = getIntent().getStringExtra("from_page");
            pageTitle = getIntent().getStringExtra(webviewPageTitleKey);
        url = getIntent().getStringExtra(webviewUrlKey);
        if (url == null) {
            url = getIntent().getStringExtra("url");
        }


        // Query flags count only when equal to "1" (case-insensitive). A URL like
        // "...?isHiddenTitle=1&isNoCanBack=1" hides the title and blocks back.
        if (!TextUtils.isEmpty(url)) {
            Statistics.onEvent(this, "web页面", url);
            if (url.startsWith("http://h5.selrelor.com/activity/detailv2")) {
                Statistics.onEvent(this, "PV_专场_H5专场");
            } else {
                Statistics.onEvent(this, "PV_非专场H5_非专场类H5");
            }
            Uri uri = Uri.parse(url);
            this.hiddenTitle = "1".equalsIgnoreCase(uri.getQueryParameter("isHiddenTitle"));
            this.noBackPress = "1".equalsIgnoreCase(uri.getQueryParameter("isNoCanBack"));
            this.hiddenLoading = "1".equalsIgnoreCase(uri.getQueryParameter("isHiddenLoading"));
            this.hiddenFinishAnim = "1".equalsIgnoreCase(uri.getQueryParameter("isHiddenFinishAnim"));
            // When the isHiddenTitle extra is absent it defaults to true, so for any non-empty URL
            // the title is hidden unless the caller passes false explicitly.
            hiddenTitle = hiddenTitle || getIntent().getBooleanExtra("isHiddenTitle", true);
        }

        webviewContent = getIntent().getStringExtra(webviewContentKey);

        needSetCookie = getIntent().getStringExtra("needSetCookie");
        fixTitle = getIntent().getStringExtra(webviewFixTitleKey);
        boolean needbottombar = getIntent().getBooleanExtra(needBottomTabbarKey, false);
        String webqq = getIntent().getStringExtra("webqq");
        // Only webqq "1" adds this activity to the shared activity list.
        if ("1".equals(webqq))
        {
            ActivityStackManager.allActivities.add(this);
        }
        setupWebView(pageTitle, url, webviewContent, needbottombar);
        // Runs after setupWebView, because webView2 is created there.
        webView2.getWebView().getSettings().setSupportZoom(false);
        webView2.setWebViewCanGoBack(canGoBack);
        if (fromPage != null) {
            topBar.setVisibility(View.GONE);

        }
    }

    @Override
    public boolean isAvailable() {
        return noBackPress;
    }

    /**
     * Order matters here. The top bar and container are found first, the web view is built around
     * the message handler, listeners and the function callback are attached, and initWebView
     * places it in webContainer. Only then are the buttons wired, the dialog sized and the content
     * loaded. Load priority is url, then inline content; if neither exists, a toast is shown and
     * the activity finishes.
     */
    protected void setupWebView(String title, String url, String webviewContent, boolean needbottombar) {

        View bottombar = findViewById(R.id.bottom);
        if (needbottombar && bottombar != null)
            bottombar.setVisibility(View.VISIBLE);

        topBar = (RelativeLayout) findViewById(R.id.top);
        // The top bar shows only when the title is not hidden and the title is null or is none of
        // three fixed titles.
        if (!hiddenTitle && (title == null || !title.equals("心愿单") && !title.equals("登录") && !title.equals("注册"))) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        webContainer = (LinearLayout) findViewById(R.id.jmwapviewlinearlay);

        webContainer.bringToFront();

        if (bottombar != null && bottombar.getVisibility() == View.VISIBLE)
            bottombar.bringToFront();
        if ("0".equals(needSetCookie))
        {
            this.webView2 = new SelreLorCustomWebView(ImgURLDialogActivity.this, messageHandler, url, false);
        }else
        this.webView2 = new SelreLorCustomWebView(ImgURLDialogActivity.this, messageHandler, url);

        this.webView2.setWebViewRoundCorner();
        this.webView2.setImageChooseListener(new SelreLorCustomWebView.ImageChooseListener() {

            @Override
            public void chooseImage(String type) {
                if (imageChooser != null) {
                    imageChooser.chooseImage2(type);
                }
            }
        });

        this.webView2.showCongratulationsListener(new SelreLorCustomWebView.ShowCongratulationsListener() {
            @Override
            public void showCongratulations(final String addressUrl, final String imageUrl) {
                if(TextUtils.isEmpty(imageUrl)) {
                    LogManager.getInstance().logInfo("SelreLorWeb#ImgURLDialogActivity","图片地址为空");
                    return;
                }
                if(TextUtils.isEmpty(addressUrl)) {
                    LogManager.getInstance().logInfo("SelreLorWeb#ImgURLDialogActivity","跳转地址为空");
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final TransparentDialog dialog = new TransparentDialog(ImgURLDialogActivity.this);
                        dialog.show();
                        dialog.showImage(imageUrl);
                        dialog.setListener(new TransparentDialog.TransparentDialogListener() {
                            @Override
                            public void onDismiss2() {
                                if(!TextUtils.isEmpty(addressUrl)) {
                                    LogManager.getInstance().logInfo("SelreLorWeb#ImgURLDialogActivity","收到了地址: " + addressUrl);
                                    loadPageUrl(addressUrl);
                                }
                            }

                            @Override
                            public void onImageClick() {
                                dialog.dismiss();
                            }
                        });
                    }
                });

            }
        });
        // A login or register success from the page returns the token, account and uid to the
        // caller with RESULT_OK and closes this screen.
        this.webView2.setJSAlterAndroid(new SelreLorCustomWebView.JSAlterAndroid() {
            @Override
            public void onLoginSuccess(String tk, String account, String uid) {
                Intent intent = new Intent();
                intent.putExtra("tk",tk);
                intent.putExtra("account",account);
                intent.putExtra("uid",uid);
                setResult(RESULT_OK,intent);
                ImgURLDialogActivity.this.finish();
            }

            @Override
            public void onRegisterSuccess(String tk, String account, String uid) {
                Intent intent = new Intent();
                intent.putExtra("tk",tk);
                intent.putExtra("account",account);
                intent.putExtra("uid",uid);
                setResult(RESULT_OK,intent);
                ImgURLDialogActivity.this.finish();
            }
        });
        functionCallBack = new WebViewFunctionCallBack(ImgURLDialogActivity.this, webView2);
        webView2.setFunctionCallBack(functionCallBack);
        this.webView2.statisticLabel = getIntent().getStringExtra("enter_source");
        // Load start shows progress unless hiddenLoading is set. Load finish hides it. Both notify
        // the optional pageListener.
        this.webView2.initWebView(this, webContainer, new IWebViewNotify() {
            @Override
            public boolean doLoadFinish() {
                webView2.hideProgress();
                placeholder();
                if (pageListener != null) {
                    pageListener.onLoadEnd();
                }
                return true;
            }

            @Override
            public boolean doLoadStart() {
                if (!hiddenLoading) {
                    webView2.setProgressBarVisible(true);
                }
                placeholder();
                if (pageListener != null) {
                    pageListener.onLoadStart();
                }
                return false;
            }

        });

        titleView2 = (TextView) findViewById(R.id.title);

        backView = (TextView) findViewById(R.id.back);
        closeButton = (ImageButton) findViewById(R.id.close_ImgBtn);
        refreshButton = (ImageButton) findViewById(R.id.refresh_ImgBtn);
        shareView = (TextView) findViewById(R.id.share);
        // The share button is hidden only when the show-share extra is explicitly false. INVISIBLE
        // keeps its space in the bar.
        if (!getIntent().getBooleanExtra(webviewShowShareKey, true)) {
            shareView.setVisibility(View.INVISIBLE);
        }
        viewClose = findViewById(R.id.view_close);
        viewClose.setOnClickListener(this);
        activeImgUrlLayout = (LinearLayout) findViewById(R.id.active_img_url);
        activeImgUrlLayout.setVisibility(View.VISIBLE);
        // Called after activeImgUrlLayout is found, since it resizes that layout.
        initDialogLayout();
        webviewLayout = (LinearLayout) findViewById(R.id.webview_layout);
        webviewError = (TextView) findViewById(R.id.webview_error);

        backView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        shareView.setOnClickListener(this);

        webView2.setWebChromeClient(chromeClient);

        if (!TextUtils.isEmpty(pageTitle)) {
            titleView2.setText(pageTitle);
        }

        if (!TextUtils.isEmpty(url)) {
            webView2.loadUrl(url);
            webView2.hideProgress(10000L);
        } else if (!TextUtils.isEmpty(webviewContent)) {
            webView2.loadDataWithBaseURL(webviewContent);
        } else {
            showToastMsg("链接地址无效");
            finish();
        }
    }
    /**
     * Calls the page function with a JSON object. For example, method "cb" with data "AAA" runs
     * javascript:cb({"image":"AAA"}). A JSON error is only logged, so the page gets no call.
     */
    public void invokeJsWithImage(String method, String base64) {
        JSONObject params = new JSONObject();
        try {
            params.put("image",base64);
            webView2.loadUrl(String.format("javascript:%s(%s)",method,params.toString()));
        } catch (JSONException e) {
            ToolsHelper.error("SelreLorWeb#ImgURLDialogActivity",e.getMessage());
        }
    }

    /**
     * Calls the given page function with a fixed cancel message. The crop listener uses this as
     * the error path.
     */
    public void requestSmsCode(String method) {
        webView2.loadUrl(String.format("javascript:%s('已取消')",method));
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Chrome client handling fullscreen video, titles, progress and file choosing for this
     * activity.
     */
    public class CustomChromeClient extends WebChromeClient {
        @SuppressLint("WrongConstant")
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view at a time. A second request is hidden at once through its own
            // callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // On SDK 14 and up the view is placed in the inner layout, brought to the front, and
            // the screen is forced to landscape after saving the current orientation. On older
            // SDKs only the fullscreen flag is set.
            if (getSdkVersion() >= 14) {
                activeImgUrlLayout.addView(view);
                customView = view;
                customViewCallback = callback;
                requestedOrientation = getRequestedOrientation();
                activeImgUrlLayout.setVisibility(View.VISIBLE);
                activeImgUrlLayout.bringToFront();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            inFullscreen = true;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Returns early when nothing is showing, so hideCustomView is safe to call more than
            // once.
            if (customView == null) return;

            customView.setVisibility(View.GONE);
            activeImgUrlLayout.removeView(customView);
            customView = null;
            // The exception from the callback is swallowed, so orientation and the flag are still
            // restored.
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception e) {

            }
            setRequestedOrientation(requestedOrientation);
            inFullscreen = false;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Page titles are ignored when fixTitle is "1". Otherwise the title also replaces
            // pageTitle, which share() uses as a fallback.
            if (!TextUtils.isEmpty(title) && !"1".equals(fixTitle)) {
                titleView2.setText(title);
                pageTitle = title;
            }
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            webView2.updateProgress(newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Answers any pending chooser with null before storing the new callback. It then opens
            // a picker for images only under request code 2 and returns true, so the web view
            // waits for onActivityResult.
            if (fileCallbackArray != null) {
                fileCallbackArray.onReceiveValue(null);
            }
            fileCallbackArray = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            ImgURLDialogActivity.this.startActivityForResult(i, 2);
            return true;
        }


    }

    /**
     * The crop helper handles its own request codes first. Other codes are routed here: 1 and 2
     * answer file choosers, 10002 with 1001 retries the pending payment, 14534 and 10010 handle
     * login returns, 86 passes a returned URL to the function callback, and 2001 reads a picked
     * contact.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(imgCropUtils.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == 1) {
            if (fileCallback != null) {
                Uri result2 = null;
                // A cancelled or empty pick sends null, so the page is not left waiting. The
                // callback is cleared either way.
                if (data != null && resultCode == RESULT_OK) {
                    result2 = data.getData();
                }
                if (result2 == null) {
                    fileCallback.onReceiveValue(null);
                } else {
                    try {
                        fileCallback.onReceiveValue(result2);
                    } catch (Exception ex) {
                        if(ServerUrls.flagCh)
                            ex.printStackTrace();
                    }
                }
                fileCallback = null;
            }
        } else if (requestCode == 2) {
            try {
                if (fileCallbackArray != null) {
                    Uri[] results = null;
                    // Only RESULT_OK with a data string yields a URI array. Anything else sends
                    // null.
                    if (resultCode == Activity.RESULT_OK) {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    //执行回调，将结果回传给js
                    fileCallbackArray.onReceiveValue(results);
                    fileCallbackArray = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            if (requestCode == 10002 && resultCode == 1001) {
                if (functionCallBack != null) {
                    if (functionCallBack.mCurrentPayStruct != null) {
                        functionCallBack.pay(functionCallBack.mCurrentPayStruct);
                    }
                }
            } else if (requestCode == 14534) {
            if (resultCode == 1001 || resultCode == RESULT_OK) {
                webView2.reLoad();
                functionCallBack.onLoginFinish(true);
            } else {
                finish();
                functionCallBack.onLoginFinish(false);
            }
        } else if (requestCode == 10010) {
            if (resultCode == 1001) {
                webView2.reLoad();
                functionCallBack.onLoginFinish(true);
            } else {
                finish();
                functionCallBack.onLoginFinish(false);
            }
        } else if (requestCode == 86) {
            if (data != null && data.getData() != null) {
                String url = data.getData().toString();
                ToolsHelper.info("SelreLorWeb#ImgURLDialogActivity", "jiedian request url:" + url);
                if (functionCallBack != null)
                    functionCallBack.callJiedianCallback(url);
            }
        } else if (requestCode == 2001) {
            // Code starts as "-1" and becomes "0" once any row is read. With several rows the last
            // one wins. The result is always sent to the page, even when nothing was picked.
            final SelreLorCustomWebView.ShowContactJsCallback showContactJsCallback = new SelreLorCustomWebView.ShowContactJsCallback();
            showContactJsCallback.code = "-1";
            if (resultCode == RESULT_OK && data != null) {
                Uri contactData = data.getData();
                if (contactData != null) {
                    Cursor cursor =  getContentResolver().query(contactData, new String[]{ Phone.NUMBER, Phone.DISPLAY_NAME }, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            showContactJsCallback.code = "0";
                            String phoneNum = cursor.getString(0);
                            // Example: "+86 138-0000-0000" loses its spaces, then every "+86" is
                            // dropped, giving "138-0000-0000". The loop then keeps digits only (48
                            // to 57 are '0' to '9'), giving "13800000000".
                            phoneNum = phoneNum.replace(" ","");//去空格
                            String name = cursor.getString(1);//取得联系人姓名
                            String phone;
                            if (phoneNum.startsWith("+86")) {
                                phone = phoneNum.replace("+86", "");
                            } else if (phoneNum.startsWith("+")) {
                                phone = phoneNum.replace("+", "");
                            } else {
                                phone = phoneNum;
                            }

                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < phone.length(); i++) {
                                char c = phone.charAt(i);
                                if (c >= 48 && c <= 57)
                                {
                                    stringBuilder.append(c);
                                }
                            }
                            phone = stringBuilder.toString();
                            final SelreLorCustomWebView.ShowContactJsCallback.ContactDetail detail = new SelreLorCustomWebView.ShowContactJsCallback.ContactDetail();
                            detail.name = name;
                            detail.phone = phone;

                            showContactJsCallback.data = detail;
                        }
                        cursor.close();
                    }
                }
            }
            this.webView2.loadJsShowContactCallback(JSON.toJSONString(showContactJsCallback));
        }
    }

    /**
     * Titles longer than five characters are cut to five plus "...". For example, "ABCDEFG"
     * becomes "ABCDE...". An empty or null title uses a fixed default. The text view is left alone
     * when fixTitle is "1", but the shortened value is still returned.
     */
    private String applyTitle(String title) {
        String ret = "商品列表";

        if (title != null && !"".equals(title)) {
            if (title.length() > 5) {
                ret = title.substring(0, 5) + "...";
            } else {
                ret = title;
            }
        }
        if (!"1".equals(fixTitle))
            titleView2.setText(ret);
        return ret;
    }

    @Override
    public int setLayoutId() {
        return R.layout.active_img_url_dialog;
    }

    /**
     * Resumes the web view, then records a page event. The current page attribute is "url=" plus
     * the url, or the inline content when there is no url. The fp and fpa values come from the url
     * query.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (webView2 != null) {
            webView2.onResume();
        }
        String viewURL = "";
        if (!TextUtils.isEmpty(this.url)) {
            viewURL = this.url;
        } else if (!TextUtils.isEmpty(webviewContent)) {
            viewURL = webviewContent;
        }

        eagleEyeCrrentPageAttri = "";
        eagleEyeCrrentPage = "webview";
        if (!TextUtils.isEmpty(viewURL))
            eagleEyeCrrentPageAttri = "url=" + viewURL;
        if (!TextUtils.isEmpty(this.url)) {
            Map<String, String> activeInfo = null;
            try {
                // With no "?" in url, indexOf returns -1 and substring throws. The catch leaves
                // activeInfo null, so the previous from-page values are reused.
                int index = this.url.indexOf("?");
                String aInfo = this.url.substring(index, this.url.length());
                activeInfo = HttpHelper.parseSchemeUrl(aInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activeInfo != null) {
                eagleEyeFromPage = activeInfo.get("fp") == null ? "" : activeInfo.get("fp");
                eagleEyeFromPageAttri = activeInfo.get("fpa");
            }

            Statistics.onPageEvent(eagleEyeCrrentPage, eagleEyeFromPage, "", "", System.currentTimeMillis(), eagleEyeCrrentPageAttri, eagleEyeFromPageAttri);
        }
        // The function callback resumes location updates and runs its own resume hook. onPause
        // pauses location to match.
        if (functionCallBack != null) {
            functionCallBack.onResumeLocation();
            functionCallBack.callOnResume();

        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView2 != null) {
            webView2.onPause();
        }
        if (functionCallBack != null) {
            functionCallBack.onPauseLocation();
        }

    }

    @Override
    public int setModelId() {
        return R.id.index;
    }

    private void loadPageUrl(String url) {
        webView2.loadUrl(url);
    }

    protected void reloadPage() {
        webView2.reLoad();
    }

    /**
     * Always sets RESULT_CANCELED first. Web history is followed when possible unless backTitle is
     * the fixed title. Otherwise result 9999 is set and the activity finishes. With no web view it
     * finishes as cancelled.
     */
    protected void goBackOrFinish() {
        setResult(Activity.RESULT_CANCELED);
        if (webView2 != null) {
            if (webView2.canGoBack() && (TextUtils.isEmpty(backTitle) || !backTitle.equals("心愿单"))) {// 心愿单不需要后退
                webView2.goBack();
            } else {
                setResult(9999);
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Stops any direct live display and the web view's receivers each time the activity leaves the
     * screen, not only on destroy.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        PipeManager.get(LivePipe.class).stopDirectDisplayLive();
        if (webView2 != null) {
            webView2.destoryReceive();
        }
    }

    /**
     * Stops the anti-hijack monitoring started in onCreate. The web view is released before
     * super.onDestroy, and the crop helper after it.
     */
    @Override
    protected void onDestroy() {
        AntiHijackManager.getInstance().stop();
        if (webView2 != null) {
            webView2.releaseWebViewSafely();
        }
        super.onDestroy();
        if(imgCropUtils != null) {
            imgCropUtils.onDestroy();
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Enter animation slides in from the bottom. finish() uses the matching slide-out.
        overridePendingTransition(R.anim.push_bottom_in, 0);
        NBSAppInstrumentation.activityStartEndIns();
    }


    /**
     * Request 1001: a granted permission opens a phone-contact picker under request 2001, while a
     * denial sends code "-1" to the page right away. Request 123456 takes no action either way.
     * Other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    ImgURLDialogActivity.this.startActivityForResult(intent, 2001);
                } else {
                    final SelreLorCustomWebView.ShowContactJsCallback showContactJsCallback = new SelreLorCustomWebView.ShowContactJsCallback();
                    showContactJsCallback.code = "-1";
                    this.webView2.loadJsShowContactCallback(JSON.toJSONString(showContactJsCallback));
                }
                break;
            case 123456:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }

    }

    public boolean isCustomViewShowing() {
        return customView != null;
    }


    protected void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    @Override
    public boolean clearCookies() {
        return needClearCookies;
    }

    /**
     * Parses the string SDK field and returns 0 when it is not a number. The checks for 14 and up
     * then treat the device as older and skip those branches.
     */
    public static int getSdkVersion() {
        int version = 0;
        try {
            String sVersion = Build.VERSION.SDK;
            version = Integer.valueOf(sVersion);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns the page URL when the base class finds no scheme.
     */
    @Override
    public String onSchemeIsEmpty() {
        return url;
    }

    /**
     * Adds the web-view screen name to the base tracking properties, or to a new object when the
     * base returns null.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException
    {
        JSONObject jo = super.getTrackProperties();
        if(jo == null)
            jo = new JSONObject();
        jo.put("$screen_name", JmSchemeIntent.webviewScheme);
        LogManager.getInstance().logInfo("SelreLorWeb#ImgURLDialogActivity","sensor-source_param-webview: "+ jo.toString());
        return jo;
    }

    private void placeholder() {
    }

    /**
     * Adds the slide-out-to-bottom exit animation to every finish path, including the ones in
     * handler messages and activity results.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
