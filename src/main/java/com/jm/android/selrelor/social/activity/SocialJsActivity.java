/*
 * Shows one web page in a WebView under a title bar, with behaviour set by intent extras: a
 * serialized "label" or a URL extra picks the page, an int extra picks whether a share button
 * appears, a boolean extra decides whether cookies are synced, and a string extra suppresses the
 * loading dialog. initPages wires the views, then setupTitleBar fills mUrl and the flags before
 * initWebView configures the WebView and loads mUrl, so that order matters. Each navigation passes
 * through shouldOverrideUrlLoading, which hands scheme URLs to the app, finishes on the close URL,
 * and otherwise manages cookies and pushes the current title onto mTitleHistory. The back key pops
 * that history, and the anti-hijack manager runs from onCreate to onDestroy, fed with progress and
 * resource URLs.
 */
package com.jm.android.selrelor.social.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.jmav.avroom.AvRoomOverlay;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.sasdk.track.SensorsTracker;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.web.SelreLorCustomWebView;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.Locale;

@Instrumented
@NBSInstrumented
public class SocialJsActivity extends SelreLorBaseActivity {
    /**
     * Values for KEY_WEB_TITLE_TYPE: setupTitleBar hides the right title view for 1, shows it as a
     * share button for 2, and leaves it untouched for any other value.
     */
    public static final int TITLE_TYPE_NO_SHARE_ICON = 1;
    public static final int TITLE_TYPE_WITH_SHARE_ICON = 2;
    
    /**
     * Extra keys read in setupTitleBar; the URL extra is used only when no "label" extra is
     * present, the cookie flag defaults to false and the title type defaults to
     * TITLE_TYPE_NO_SHARE_ICON.
     */
    public static final String KEY_WEB_URL ="key_web_url";
    public static final String KEY_WEB_COOKIE ="key_web_cookie";
    public static final String KEY_WEB_TITLE_TYPE ="key_web_title_type";


    public static final String TAG = "SocialJsActivity";

    public NBSTraceUnit _nbs_trace;

	/**
	 * Any navigation whose URL contains this string stores the IS_AGREE preference as "1" and
	 * finishes the activity instead of loading.
	 */
	public String CLOSE_URL = "http://localhost:8080/show/";
	/**
	 * Only read here, by clearCookies.
	 */
	public boolean mIsFirst = true;
	
	/**
	 * A non-empty value under IS_LOADING suppresses the progress dialog; IS_AGREE is the
	 * preference key written when the close URL is hit.
	 */
	public static final String IS_LOADING = "is_loading";
	public static final String IS_AGREE = "isAgree";
	/**
	 * Created in initPages; used for syncing below API 21 and for stopSync in onStop.
	 */
	CookieSyncManager mCookieManagerinstance;

    WebView mWebView;
    View mTitleBar;
    View mTitleBackView;
    TextView mTitleTextView;
    TextView mTitleRightView;
    View mBlankLine;
    /**
     * Set when launched with a "label" extra; supplies the page URL and, for sharing, the link and
     * picture.
     */
    SocialLabel mBasicLabel;

    
    /**
     * Latest title reported by the page; shown in the title bar and pushed onto mTitleHistory
     * before each in-WebView navigation.
     */
    String mWebTitle;
    String mUrl;
    
    int mWebType;
    boolean mIsCookieNeeded=false;

    /**
     * Stack of titles: pushed before a navigation, removed again when the URL is handed to another
     * app, and popped by onKeyDown when going back; the title-bar back button goes back without
     * popping it.
     */
    LinkedList<String> mTitleHistory = new LinkedList<String>();
    
    /**
     * Null when the intent lacks the extra; TextUtils.isEmpty treats null and "" alike, so both
     * show the loading dialog.
     */
    public String isLoading = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        AntiHijackManager.getInstance().start();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // The manager is stopped and the WebView released before super.onDestroy runs.
        AntiHijackManager.getInstance().stop();
        releaseWebViewSafely(mWebView);
        super.onDestroy();
    }

    /**
     * The view is detached from its parent before destroy(); any exception is printed and
     * swallowed so onDestroy still reaches super.onDestroy.
     */
    private void releaseWebViewSafely(WebView webView) {
        if (webView != null) {
            try {
                ViewParent viewParent = webView.getParent();
                if (viewParent != null) {
                    ((ViewGroup)viewParent).removeView(webView);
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
    public void initPages() {
        // Created first because initWebView, called below, uses it on API levels below 21.
        mCookieManagerinstance = CookieSyncManager.createInstance(getApplicationContext());

        mTitleBar = findViewById(R.id.social_setting_title_bar);
        
        mTitleBackView = findViewById(R.id.tv_title_bar_back);
        mTitleBackView.setOnClickListener(this);
        mTitleBackView.setBackgroundResource(R.drawable.jm_new_title_back_icon);

        mTitleTextView = (TextView)findViewById(R.id.tv_title_bar_content);
        mTitleTextView.setText("");
        
        mTitleRightView = (TextView)findViewById(R.id.tv_title_bar_naire);
        
        mWebView = (WebView) findViewById(R.id.webView1);
        mBlankLine = findViewById(R.id.blank_line);
        mBlankLine.setVisibility(View.VISIBLE);
        
        // setupTitleBar must run before initWebView, which reads mUrl, isLoading and
        // mIsCookieNeeded set there.
        setupTitleBar();
        initWebView(mWebView);
        
        // Resizes the window for the soft keyboard so inputs in the page stay visible.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    private void setSelreLorUserAgent(WebView mWebView){
        mWebView.getSettings().setUserAgentString(processUA());
    }

    private static boolean isSelrelorHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("selrelor.com") || host.endsWith(".selrelor.com");
    }
    
    /**
     * Appends "selrelor/<appVersion> <packageName>" once; the contains check keeps a second call
     * from adding it twice. It reads the field mWebView, not the parameter of
     * setSelreLorUserAgent, which in the current flow is the same view.
     */
    private String processUA(){
        String originUA = mWebView.getSettings().getUserAgentString();
        String selreLorApp = "selrelor/"+ServerUrls.appVersion + " " + this.getApplicationContext().getPackageName();
        if(!originUA.contains(selreLorApp)){
            originUA = originUA + " " + selreLorApp;
        }
        return originUA;
    }

    private void setupTitleBar () {
        Intent intent = this.getIntent();
        // Without an intent the title bar is hidden and mUrl stays null, which initWebView then
        // loads.
        if (intent == null) {
            mTitleBar.setVisibility(View.GONE);
            
        } else {
            // The label takes priority over KEY_WEB_URL, and each branch logs a different
            // statistics event.
            mBasicLabel = (SocialLabel)intent.getSerializableExtra("label");
            
            if(mBasicLabel == null) {
                mUrl = intent.getStringExtra(KEY_WEB_URL);
                Statistics.onEvent2(this, "cm_page_h5");
            } else {
                mUrl = mBasicLabel.url;
                Statistics.onEvent2(this, "cm_page_setPost");
            }

            mWebType = intent.getIntExtra(KEY_WEB_TITLE_TYPE, TITLE_TYPE_NO_SHARE_ICON);
            mIsCookieNeeded = intent.getBooleanExtra(KEY_WEB_COOKIE, false);
            isLoading = intent.getStringExtra(IS_LOADING);
            switch (mWebType) {
            case TITLE_TYPE_NO_SHARE_ICON:
                mTitleRightView.setVisibility(View.GONE);
                break;

            case TITLE_TYPE_WITH_SHARE_ICON:
                mTitleRightView.setBackgroundResource(R.drawable.social_blog_detail_share);
                mTitleRightView.setVisibility(View.VISIBLE);
                mTitleRightView.setOnClickListener(this);
                break;

            default:
                break;
            }
        }
    }
    
    @Override 
    protected void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
        // API 21 and above flush through CookieManager; older levels use the CookieSyncManager,
        // the same split as in initWebView.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush();
        } else {
            mCookieManagerinstance.sync();
        }
        // Only notifies the user; the page load is not retried.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.notifyNetworkUnavailable(this);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // stopSync runs on every stop, whatever the API level.
        mCookieManagerinstance.stopSync();
    }
    
    public void initWebView(WebView mWebView){
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush();
        } else {
            mCookieManagerinstance.sync();
        }
        setSelreLorUserAgent(mWebView);
        LogManager.getInstance().logInfo(TAG, mUrl);
        WebSettings mWebViewSettings = mWebView.getSettings();
        mWebViewSettings.setJavaScriptEnabled(true);
        mWebViewSettings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE makes each load go to the network.
        mWebViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebViewSettings.setAllowFileAccess(true);
        mWebViewSettings.setAppCacheEnabled(true);
        mWebViewSettings.setDomStorageEnabled(true);
        mWebViewSettings.setDatabaseEnabled(true); 
        mWebViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewSettings.setDisplayZoomControls(false);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        mWebView.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        // The dialog shown here is dismissed in onProgressChanged at 100 under the same isLoading
        // check, so the two conditions must stay alike.
        if (TextUtils.isEmpty(isLoading)) {
            showProgressDialog();
        }
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Every title report overwrites mWebTitle, which is the value later pushed onto
                // mTitleHistory.
                mWebTitle = title;
                mTitleTextView.setText(mWebTitle);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                NBSWebChromeClient.initJSMonitor(view,newProgress);
                if (newProgress == 100  && TextUtils.isEmpty(isLoading)) {
                    cancelProgressDialog();
                }
                // Each progress update is forwarded with the view's current URL.
                AntiHijackManager.getInstance().onProgressChanged(view.getUrl(), newProgress);
                super.onProgressChanged(view, newProgress);
            }

        });

        // The error and page-start callbacks defer to the superclass; overriding is mainly in
        // request interception and URL loading.
        NBSWebViewClient webViewClient = new NBSWebViewClient(){
			@Override
			public void onPageStarted (final WebView view, final String url, final Bitmap favicon){
				super.onPageStarted(view, url, favicon);
			}
			
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
				super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Converts the API 23 error into the legacy overload so both end in one path.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),
                    request.getUrl().toString());
            }
            
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Both overloads report each resource URL to the anti-hijack manager and return
                // the superclass response unchanged; this one serves API 21 and above.
                AntiHijackManager.getInstance().handleAntiHijackResource(request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }
            
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                AntiHijackManager.getInstance().handleAntiHijackResource(url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True tells the WebView not to load the URL itself; an empty URL returns false, a
                // scheme URL or the close URL returns true after handling.
                boolean ret = true;

                if (TextUtils.isEmpty(url)){
                    ret = false;

                }else if (URLSchemeEngine.isSchemeUrl(url)){
                    URLSchemeEngine.openScheme(SocialJsActivity.this, url);

                }  else if(url.contains(CLOSE_URL)){
                	AvRoomOverlay.setPreference(SocialJsActivity.this,IS_AGREE,"1");
                	finish();
                } else {
                    // Cookies are synced only when the flag is set and the host matches; otherwise
                    // removeAllCookie clears every cookie in the CookieManager, not just this
                    // URL's.
                    if(mIsCookieNeeded && isSelrelorHost(url)){
                        Log.d(TAG, "sync cookies to url:" + url);
                        SelreLorCustomWebView.synCookies(mContext, url);
                    } else {
                        Log.d(TAG, "remove cookies for url:" + url);
                        CookieManager.getInstance().removeAllCookie();
                    }
                	
                    // Pushed before the decision below and removed again if the URL leaves the
                    // WebView.
                    mTitleHistory.add(mWebTitle);

                    if (!TextUtils.isEmpty(url) && !url.startsWith("http:") && !url.startsWith("https:")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            
                            // setSelector exists only from API 15.
                            if (Build.VERSION.SDK_INT >= 15) {
                                intent.setSelector(null);
                            }
                            
                            startActivityIfNeeded(intent, -1);
                            mTitleHistory.removeLast();
                        } catch (Exception e) {
							e.printStackTrace();
                        	ret = super.shouldOverrideUrlLoading(view, url);
                        }
                        
                    } else {
                    	ret = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                
                return ret;
            }
        };
        
        // Registers the client through the monitoring helper rather than directly.
        if (mWebView instanceof WebView){
            NBSWebLoadInstrument.setWebViewClient(mWebView, webViewClient);
        } else {
        	mWebView.setWebViewClient(webViewClient);
        }
        
        // The initial URL gets cookies before the first load when the flag is set.
        if(mIsCookieNeeded){
            SelreLorCustomWebView.synCookies(mContext, mUrl);
        }
        SensorsTracker.trackWebView(mWebView, Boolean.valueOf(true));
        // Loads through the instrumentation wrapper, then reports the same URL to the tracking
        // helper.
        String mUrlTmp = mUrl;
        if (mWebView instanceof WebView){
            WebviewInstrumentation.loadUrl(mWebView, mUrlTmp);
                
        } else {
            mWebView.loadUrl(mUrlTmp);
        }
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, mUrlTmp);
    }
    
	@Override
	public int setLayoutId() {
		return R.layout.activity_main;
	}

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Click handling is bracketed by the enter and exit instrumentation calls.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
        // Steps back in WebView history, or finishes when there is none; the title stays until the
        // page reports a new one.
        case R.id.tv_title_bar_back:
            if (mWebView.canGoBack()) { 
                mWebView.goBack();

            } else {
                this.finish();
            }
            
            break;
        case R.id.tv_title_bar_naire:
            // With a plain URL launch mBasicLabel is null, so the share button does nothing.
            if (mBasicLabel != null) {
                ShareInfo shareInfo = new ShareInfo();

                shareInfo.shareType("isWebView");
                shareInfo.share_title = mWebTitle;
                shareInfo.share_text = "我已经分享了";
                shareInfo.shareLink(mBasicLabel.url);
                shareInfo.share_image_url_set = mBasicLabel.pic;
                // Built from share_text and share_link, so shareLink must be called above first;
                // decode runs after all fields are set.
                shareInfo.share_string = shareInfo.share_text + "," + shareInfo.share_link;
                shareInfo.decode();
                
                Share share = new Share(this, shareInfo);
                share.showAtLocation(mTitleBar);
            }
            
            break;
        default:
            break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        boolean ret = true;
        // With history, goes back and restores the previous title, returning true to consume the
        // key; if goBack throws, default handling runs instead. Without history the default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            try {
                mWebView.goBack();
            } catch (Exception e) {
                e.printStackTrace();
                return super.onKeyDown(keyCode, event);
            }
            if (!mTitleHistory.isEmpty()) {
                mWebTitle = mTitleHistory.removeLast();
                mTitleTextView.setText(mWebTitle);
            }
            
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
    
    @Override
	public void onPause() {
	    super.onPause();
	    // Analytics pause pairs with MobclickAgent.onResume in onResume.
	    MobclickAgent.onPause(this);
	}
	   
    /**
     * Returns mIsFirst, which is true unless changed elsewhere.
     */
    public boolean clearCookies() {
        return mIsFirst;
    }

    @Override
    protected void onRestart() {
        // Restart is bracketed by begin and end instrumentation calls around super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Start is reported to the state monitor before super.onStart, and the end call follows
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
