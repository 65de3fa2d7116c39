/*
 * Defers the card's page load until two signals meet: setLoadingState marks a load as needed, and
 * onResume marks the fragment as resumed. Both paths end in loadIfReady. The isUrlLoaded guard
 * lets the page open at most once per refresh. Visibility work runs only when the fragment is both
 * resumed and marked current through setEmptyState; that work is tracking a page view, logging
 * clicks, and reloading after a login change. Share data arrives from the web view as messages on
 * shareHandler, which parses a query string into fields that share() turns into a share panel,
 * reporting the result back to page JavaScript.
 */
package com.jm.android.selrelor.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.home.host.HomeCardView;
import com.jm.android.selrelor.home.host.HomeSectionListView;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.presenter.HomeFragmentPresenter;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.tools.intents.JmSchemeIntent;
import com.jm.android.selrelor.views.JsDialogChromeClient;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.tracking.ToastUtils;
import com.jm.android.sasdk.track.PageTracker;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.web.IWebViewNotify;
import com.selrelor.web.SelreLorCustomWebView;
import com.selrelor.web.WebViewFunctionCallBack;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosted web card page. It opens jumpableImage.url in an embedded SelreLorCustomWebView, or in
 * ImgURLActivity when the url asks for a new page. It also reports share and tracking events for
 * that page.
 */
@Instrumented
@NBSInstrumented
public class HomeWebCardFragment extends BaseFragment implements HomeSectionListView {
    private final static String TAG = HomeWebCardFragment.class.getSimpleName();

    @BindView(R.id.home_webview_root)
    LinearLayout mWebViewRoot;

    /**
     * Read from the arguments in readArguments; its url drives openPage and its ids feed the
     * tracking calls. It stays null when the argument is missing or has another type.
     */
    private JumpableImage jumpableImage;
    private SelreLorCustomWebView webView;
    private WebViewFunctionCallBack webViewCallBack;
    private HomeCardListPresenter presenter4;

    /**
     * isCurrent is set through setEmptyState and isResumed through onResume/onPause; both must be
     * true before onCurrentVisible does any work.
     */
    private boolean isCurrent = false;
    private boolean isResumed = false;
    /**
     * needsLoad is a pending load request from setLoadingState, consumed by loadIfReady once the
     * fragment is resumed. positionChanged carries the host's flag until the next visible pass
     * clears it. isUrlLoaded stops openPage from running again until a refresh resets it.
     */
    private boolean needsLoad = false;
    private boolean positionChanged = false;
    private boolean isUrlLoaded = false;

    /**
     * Filled from the page's share query in shareHandler and read by share(). shareCallback holds
     * a JavaScript function name, or null when the page sent none that passes isCallbackName.
     */
    private String shareCallback = "";
    private String shareTitle;
    private String shareDescription;
    private String shareWebpageUrl;
    private String shareImage;
    private String shareUsername;
    private String sharePath;

    public String pageFlag;

    @SuppressLint("HandlerLeak")
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = null;
            try {
                // A non-String obj makes the cast throw; data then stays null and the message is
                // ignored below.
                data = (String) msg.obj;
            } catch (Exception e) {
            }
            // Both codes parse and store the share fields, but only 16868 also opens the share
            // panel, so 14529 just primes the data for a later share.
            switch (msg.what) {
                case 14529:
                case 16868:
                    if ((data != null) && (!data.equals(""))) {
                        Map<String, String> urlSchemeParamMap = null;
                        try {
                            // The payload is a bare query string, so a ? is prefixed for
                            // parseQueryString. For example, title=A&callback=app.onShare yields
                            // title A and callback app.onShare. If parsing throws, the map stays
                            // null and the earlier share fields are kept.
                            urlSchemeParamMap = HttpHelper.parseQueryString("?" + data);
                        } catch (Exception e) {
                            LogManager.getInstance().logError(TAG, " parseUrlToSchemeEntity() e = " + e.getMessage());
                        }
                        if (urlSchemeParamMap != null) {
                            // Each parsed message overwrites every field, setting null for any key
                            // the payload lacks.
                            shareTitle = urlSchemeParamMap.get("title");
                            shareDescription = urlSchemeParamMap.get("description");
                            shareWebpageUrl = urlSchemeParamMap.get("webpageUrl");
                            shareImage = urlSchemeParamMap.get("image");
                            shareUsername = urlSchemeParamMap.get("username");
                            sharePath = urlSchemeParamMap.get("path");
                            String callback = urlSchemeParamMap.get("callback");
                            shareCallback = isCallbackName(callback) ? callback : null;
                        }
                        LogManager.getInstance().logDebug(TAG, "ShareContent: " + data);
                        if (msg.what == 16868) {
                            HomeWebCardFragment.this.share();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Accepts only a dotted chain of JavaScript identifiers, such as app.onShare or _cb$1.
     * Anything with spaces, brackets or quotes, like foo(), returns false, and so does null.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    /**
     * Does nothing until the web view exists. The page-supplied fields win if any of title,
     * description, link or image is non-empty. Otherwise the web view's loaded url and title are
     * used, and with no loaded url the user only sees a toast.
     */
    private void share() {
        if ((this.webView != null) && (this.webView.getWebView() != null)) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.shareType("isWebView");
            if ((!TextUtils.isEmpty(this.shareTitle)) || (!TextUtils.isEmpty(this.shareDescription)) || (!TextUtils.isEmpty(this.shareWebpageUrl)) || (!TextUtils.isEmpty(this.shareImage))) {
                shareInfo.shareLink(this.shareWebpageUrl);
                shareInfo.share_title = this.shareTitle;
                shareInfo.share_text = this.shareDescription;
                shareInfo.share_image_url_set = this.shareImage;
            } else {
                String url = this.webView.getWebView().loadUrl;
                if (url == null) {
                    ToastUtils.show("没有内容分享");
                    return;
                }
                shareInfo.shareLink(url);
                String title = this.webView.getWebView().getTitle();

                shareInfo.share_title = title;
                shareInfo.share_text = title;
            }
            // For example, text Sale and link L give share_string Sale,L; in the fallback branch
            // the text is the page title.
            shareInfo.share_string = (shareInfo.share_text + "," + shareInfo.share_link);
            shareInfo.share_miniprogram_path = this.sharePath;
            shareInfo.share_miniprogram_username = this.shareUsername;
            shareInfo.decode();
            final Share share = new Share(getActivity(), shareInfo);
            // The page callback is called with 2 and 'none' just before the panel opens, then with
            // 1 and the platform on success or 0 and the platform on failure. When there is no
            // callback, no JavaScript runs.
            if (!TextUtils.isEmpty(this.shareCallback)) {
                share.setShareResultListener(new ShareResultListener() {
                    @Override
                    public void shareComplete() {
                        if ((HomeWebCardFragment.this.webView != null) && (HomeWebCardFragment.this.webView.getWebView() != null)) {
                            HomeWebCardFragment.this.webView.getWebView().loadJs("javascript:" + HomeWebCardFragment.this.shareCallback + "(1,'" + share.getPlatForm() + "')");
                        }
                    }

                    @Override
                    public void shareFail(ShareResultDetail fail) {
                        if ((HomeWebCardFragment.this.webView != null) && (HomeWebCardFragment.this.webView.getWebView() != null)) {
                            HomeWebCardFragment.this.webView.getWebView().loadJs("javascript:" + HomeWebCardFragment.this.shareCallback + "(0,'" + share.getPlatForm() + "')");
                        }
                    }
                });

                if ((this.webView != null) && (this.webView.getWebView() != null)) {
                    this.webView.getWebView().loadJs("javascript:" + this.shareCallback + "(2,'none')");
                }
            }
            share.showAtLocation(this.mWebViewRoot);
        }
    }

    @Override
    public BaseViewPresenter createPresenter() {
        if (presenter4 == null) {
        }
        return presenter4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Started here and stopped in onDestroy, so the two calls pair over the fragment's life.
        AntiHijackManager.getInstance().start();
        readArguments();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.jm.android.selrelor.home." +
                "fragment.HomeWebCardFragment", container);
        super.onCreateView(inflater, container, savedInstanceState);
        View view;
        // When detachRootView returns false, the cached rootView is returned as is, without
        // inflating or binding again; otherwise a fresh layout is inflated and bound.
        if (!detachRootView()) {
            view = rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android." +
                    "selrelor.home.fragment.HomeWebCardFragment");
            return view;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.selrelor.home." +
                "fragment.HomeWebCardFragment");
        return view;
    }

    private int getLayoutId() {
        return R.layout.fragment_home_web_card_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }


    /**
     * Also pushes the flag to the host as its title, but only when the activity implements
     * HomeCardView and is not finishing.
     */
    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
        HomeCardView homeCardView = getHomeActivity();
        if (homeCardView != null) {
            homeCardView.setTitle(pageFlag);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();

        if (bundle == null) return;
        // Missing keys fall back to position 0, page flag home and non-card mode. pageValue
        // changes only in card mode and only to a non-empty value, so otherwise it keeps its
        // default.
        currentPosition = bundle.getInt("currentPosition", 0);
        Serializable serializable = bundle.getSerializable("jumpableImage");
        if (serializable != null && serializable instanceof JumpableImage) {
            jumpableImage = (JumpableImage) serializable;
        }
        setPageFlag(bundle.getString("currentValue", "home"));
        isCardMode = bundle.getBoolean("isCardMode", false);
        if (isCardMode) {
            String pageValue = bundle.getString("pageValue");
            if (!TextUtils.isEmpty(pageValue)) {
                this.pageValue = pageValue;
            }
        }
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.jm.android.selrelor." +
                "home.fragment.HomeWebCardFragment");
        super.onResume();
        isResumed = true;
        loadIfReady();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.jm.android.selrelor.home." +
                "fragment.HomeWebCardFragment");
    }

    /**
     * loaded is true only when this same pass just opened the page. Card tracking and material
     * logging are limited to hosts of type HOME_FRAGMENT or SELL_FRAGMENT, while onVisibleChanged
     * runs for any HomeCardView host.
     */
    public void onCurrentVisible(boolean loaded) {
        if (isResumed && isCurrent) {//页面可见才处理
            LogManager.getInstance().logDebug(TAG, "-------onCurrentResume-------" + (jumpableImage != null ? jumpableImage.words : null));
            if (webViewCallBack != null) {
                webViewCallBack.onResumeLocation();
            }
            HomeCardView homeActivity = getHomeActivity();
            if (homeActivity != null) {
                if (CardBaseActivity.ActivityType.HOME_FRAGMENT == homeActivity.getActivityType()
                        || CardBaseActivity.ActivityType.SELL_FRAGMENT == homeActivity.getActivityType()) {
                    showCard();
                    logMaterialClick(getSectionActivity());
                }
                onVisibleChanged(loaded, positionChanged);
                // Cleared after use, so a later visible pass without a new setLoadingState neither
                // resets the tracker nor logs another nav click.
                positionChanged = false; //重置变量
            }

        }
    }

    @Override
    public void setPage(int position) {

    }

    /**
     * Sends a material click event and a page enter event, both tagged with the current page flag.
     * It is skipped when the activity is gone or no card was given.
     */
    private void logMaterialClick(SelreLorBaseActivity activity) {
        if (activity != null && jumpableImage != null) {
            Statistics.sendEagleEyeEvent("click_material",
                    activity.eagleEyeCrrentPage,
                    System.currentTimeMillis(),
                    "materialId=" + jumpableImage.biTag + "&cardId=" + jumpableImage.cardId,
                    "pageflag=" + pageFlag);
            Statistics.trackPageEnterWithAbTest(activity.eagleEyeCrrentPage,
                    "", "", "",
                    System.currentTimeMillis(),
                    "pageflag=" + pageFlag, "");
        }
    }

    /**
     * fromPath is the home scheme for HOME_FRAGMENT hosts, the pop scheme for SELL_FRAGMENT hosts,
     * and empty otherwise.
     */
    private void showCard() {
        if (jumpableImage != null) {
            String pageName = jumpableImage.name;
            String fromPath = "";
            HomeCardView homeCardView = getHomeActivity();
            if (homeCardView != null) {
                if (CardBaseActivity.ActivityType.HOME_FRAGMENT == homeCardView.getActivityType()) {
                    fromPath = JmSchemeIntent.homePageScheme;
                } else if (CardBaseActivity.ActivityType.SELL_FRAGMENT == homeCardView.getActivityType()) {
                    fromPath = JmSchemeIntent.homePopScheme;
                }
            }
            // The tracker is built once, from the first url and name, and then reused; a position
            // change resets it before the next view is counted rather than replacing it.
            if (positionChanged && cardTracker != null) {
                cardTracker.reset();
            }
            if (cardTracker == null) {
                cardTracker = new PageTracker(getContext(),
                        jumpableImage.url,
                        pageName,
                        fromPath, "");
            }
            cardTracker.trackView();
        }
    }

    /**
     * 当UI可见或者位置改变时的处理逻辑
     */
    private void onVisibleChanged(boolean loaded, boolean positionChanged) {
        // The login flag is consumed by this check even when no web view exists; a reload happens
        // only if the flag was set and the web view is present.
        if (consumeLoginChanged() && webView != null) {
            LogManager.getInstance().logDebug(TAG, "webview页面reload方法调用了");
            webView.reLoad();
        }

        // A nav click is logged when the page was just opened or the host reported a position
        // change.
        if (loaded || positionChanged) {
            logScrollTopNav();
        }

        LogManager.getInstance().logDebug(TAG, "当前页面可见了:loaded=" + loaded + ",positionChanged=" + positionChanged);
    }


    PageTracker cardTracker = null;

    public void logScrollTopNav() {
        SelreLorBaseActivity activity = getSectionActivity();
        if (activity != null && jumpableImage != null) {
            Map<String, String> variableValueMap = HomeStatisticsParams.buildImageTitleParams(jumpableImage, "");
            Statistics.trackSensorsEvent("click_scroll_top_nav", variableValueMap, activity, false);
        }
    }

    /**
     * Reads and clears a static flag shared with HomeFragmentPresenter, so only the first caller
     * after a login change sees true.
     */
    private boolean consumeLoginChanged() {
        boolean result = HomeFragmentPresenter.loginStatusChanged;
        HomeFragmentPresenter.loginStatusChanged = false;
        return result;
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // From here on, loadIfReady only records requests; the next onResume carries them out.
        isResumed = false;
        if (webViewCallBack != null) {
            webViewCallBack.onPauseLocation();
        }
    }

    @Override
    public SelreLorBaseActivity getSectionActivity() {
        Activity activity = getActivity();
        // Returns null while the activity is finishing, so callers skip their work during
        // teardown.
        if (activity != null && activity instanceof SelreLorBaseActivity && !activity.isFinishing()) {
            return (SelreLorBaseActivity) activity;
        } else {
            return null;
        }
    }

    public HomeCardView getHomeActivity() {
        Activity activity = getActivity();
        return activity != null && activity instanceof HomeCardView && !activity.isFinishing()
                ? (HomeCardView) activity : null;
    }


    @Override
    public void reload() {

    }

    @Override
    public void setLoadingState(boolean isRefresh, boolean positionChanged) {
        // A refresh clears isUrlLoaded so that openPage may run again; a call without a refresh
        // loads only if nothing has been opened yet.
        if (isRefresh) isUrlLoaded = false;
        this.positionChanged = positionChanged;
        needsLoad = true;
        // Loads right away when resumed; otherwise needsLoad waits for onResume.
        loadIfReady();
    }

    @Override
    public void setEmptyState(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    /**
     * loaded tells onCurrentVisible whether this call opened the page. needsLoad is cleared before
     * openPage, so a failed open is not retried until the next setLoadingState.
     */
    private void loadIfReady() {
        boolean loaded = false;
        if (isResumed && needsLoad) {
            needsLoad = false;
            openPage();//需要load页面并且已经可见
            loaded = true;
        }
        onCurrentVisible(loaded);
    }

    private void openPage() {
        // isUrlLoaded is set before the url is checked, so an empty url shows its toast once and
        // is not retried until a refresh.
        if (isUrlLoaded) return;
        isUrlLoaded = true;
        if (jumpableImage == null || TextUtils.isEmpty(jumpableImage.url)) {
            Context context = getContext();
            if (context != null) {
                ToastHelper.showShort(context, "链接地址无效");
            }
            return;
        }
        final SelreLorBaseActivity activity = getSectionActivity();
        // With no usable activity the guard stays set and nothing opens.
        if (activity == null) return;
        HashMap<String, String> params = new HashMap<String, String>();
        parseUrlParams(params);
        String openValue = params.get("open");
        // For example, a url ending in ?open=NEW_PAGE starts ImgURLActivity with the url, image
        // and eagle-eye page data, and this fragment then builds no web view.
        if (openValue != null && openValue.equalsIgnoreCase("new_page")) {
            Intent intent = new Intent(activity, ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.urlExtraKey, jumpableImage.url);
            intent.putExtra("eagleFP", activity.eagleEyeCrrentPage);
            intent.putExtra("eagleFPA", activity.eagleEyeCrrentPageAttri);
            intent.putExtra(ImgURLActivity.webviewContentKey, jumpableImage.img);
            String fromSource = Statistics.buildAdInfo("今日团购", Statistics.AdType.CARD_NAV);
            intent.putExtra("enter_source", fromSource);
            startActivity(intent);
        } else {
            String currenUrl = jumpableImage.url;
            // The web view receives shareHandler so that page share requests reach this fragment.
            // initWebView runs before the load because it hands the view mWebViewRoot and sets up
            // the progress callbacks.
            webView = new SelreLorCustomWebView(activity, shareHandler, currenUrl);
            initWebView(webView);
            webViewCallBack = new WebViewFunctionCallBack(activity, webView);
            webView.setFunctionCallBack(webViewCallBack);
            webViewCallBack.onResumeLocation();
            SelreLorCustomWebView selreLorCustomWebView = webView;
            // Only a real WebView goes through WebviewInstrumentation.loadUrl; any other type
            // loads its url directly.
            if (!((Object) selreLorCustomWebView instanceof WebView)) {
                selreLorCustomWebView.loadUrl(currenUrl);
            } else {
                WebviewInstrumentation.loadUrl((WebView) (Object) selreLorCustomWebView, currenUrl);
            }
        }
    }

    @Override
    public void onDestroy() {
        AntiHijackManager.getInstance().stop();
        if (webView != null) {
            // The web view is released only if openPage created one.
            webView.releaseWebViewSafely();
        }
        super.onDestroy();
    }


    protected void initWebView(final SelreLorCustomWebView mJMWebView) {
        final SelreLorBaseActivity activity = getSectionActivity();
        if (activity == null) return;
        // doLoadStart shows the activity's progress dialog; doLoadFinish cancels it and, one
        // second later, asks the web view to hide its progress bar over 500 ms.
        IWebViewNotify webViewNotifyReceiver = new IWebViewNotify() {
            @Override
            public boolean doLoadFinish() {
                if (activity != null || !activity.isFinishing()) {
                    activity.cancelProgressDialog();
                    Handler wayOutHandler = new Handler();
                    wayOutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mJMWebView.hideProgress(500L);
                        }
                    }, 1000L);
                }

                return true;
            }

            @Override
            public boolean doLoadStart() {
                if (activity != null && !activity.isFinishing()) {
                    activity.showProgressDialog();
                }
                return false;
            }
        };
        mJMWebView.initWebView(activity, "SpecialTimeSaleActivityNew", mWebViewRoot, webViewNotifyReceiver);

        // Keeps the JsDialogChromeClient behaviour and forwards each progress value to the web
        // view's own progress bar.
        mJMWebView.setWebChromeClient(new JsDialogChromeClient(activity) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mJMWebView.updateProgress(newProgress);
            }
        });
        mJMWebView.setBottomBarGone();

    }


    int currentPosition = 0;
    boolean isCardMode = false;
    String pageValue = "";

    /**
     * 解析 Url 参数
     */
    private void parseUrlParams(HashMap<String, String> params) {
        // Splits the card url's query on & and =, skipping pairs with no = or an empty key; a
        // later duplicate key overwrites an earlier one, and values are kept as written. Example:
        // a?x=1&open=new_page&=z&y gives x=1 and open=new_page. With no ?, indexOf returns -1 and
        // the whole url is parsed as the query.
        try {
            String url = jumpableImage.url;
            int urlParamIndex = url.indexOf("?");
            String paramString = url.substring(urlParamIndex + "?".length());
            String[] paramStringList = paramString.split("&");
            if (paramStringList != null) {
                for (String param : paramStringList) {

                    if (TextUtils.isEmpty(param)) {
                        continue;
                    }
                    int valueIndex = param.indexOf("=");
                    if (valueIndex == -1 || valueIndex == 0) continue;
                    String key = param.substring(0, valueIndex);
                    String value = param.substring(valueIndex + "=".length());
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
            LogManager.getInstance().logError(TAG, " parseUrlToSchemeEntity() e = " + e.getMessage());
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.jm.android.selrelor." +
                "home.fragment.HomeWebCardFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.selrelor." +
                "home.fragment.HomeWebCardFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
