/*
 * Shows a help page for a product in a WebView, choosing which page from the goto extra of the
 * launching intent. initPages finds the views, sets up the WebView and then calls loadHelpPage.
 * loadHelpPage maps the goto value to a page type and asks OtherApi for that page, filling the
 * shared helpPage object and reporting to a HelpPageListener. The stopped flag tracks whether the
 * activity is between onStart and onStop, and static accessors expose the title view, WebView,
 * helpPage and that flag to outside callers.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.selrelor.tools.EventTracker;
import com.jm.android.selrelor.usercenter.api.OtherApi;
import com.selrelor.usercenter.component.pojo.HelpPageResp;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.NetworkUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.statistics.page.PageStatistics;

import unnamed.ProductHelpHandler;
import unnamed.HelpWebChromeClient;

@Instrumented
public class ProductDetailsHelpActivity extends SelreLorBaseActivity {
    private final String logTag = "ProductDetailsHelpActivity";

    WebView webView;
    /**
     * Response object created up front and handed to OtherApi.getHelpPage, so the same instance is
     * the one read back through getHelpPage.
     */
    HelpPageResp helpPage = new HelpPageResp();
    TextView titleView;
    /**
     * Stays -1 only when the activity has no intent. Otherwise initPages overwrites it, with 0
     * when the goto extra is absent.
     */
    private int gotoType = -1;
    private int modeId = 0;

    @Override
    public void initPages() {
        EventTracker.getInstance().track(ApiConfig2.PAGE_EVENT_PREFIX + "ProductDetailsHelpActivity");
        backButton = (TextView) findViewById(R.id.left_bt);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.product_detail_help_title);

        Intent intent = getIntent();

        if (intent != null) {
            gotoType = intent.getIntExtra("goto", 0);
        }
        webView = (WebView) findViewById(R.id.product_detail_help_webview);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebChromeClient(new HelpWebChromeClient(this));
        if (!(webView instanceof WebView)) {
            webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "");
        } else {
            WebviewInstrumentation.loadDataWithBaseURL(webView, null, "", "text/html", "UTF-8", "");
        }
        // This mode is replaced just below by the network check, so the effective mode is
        // LOAD_DEFAULT when online and LOAD_CACHE_ELSE_NETWORK when offline.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 8 MiB: 1024 * 1024 * 8 = 8,388,608 bytes.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // A RuntimeException from the zoom setting is printed and swallowed, so loadHelpPage still
        // runs.
        try {
            webView.getSettings().setBuiltInZoomControls(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        loadHelpPage();
    }

    @Override
    protected void onClickListener(int clickViewID) {
        switch (clickViewID) {
            case R.id.left_bt:
                this.finish();
                break;
        }

    }

    /**
     * With no network the tip is shown, but the request is still sent. Page type mapping: goto 0
     * gives aca_detail, 1 gives refund_30, 2 gives refund_7 and 3 gives mobile_guarantee. Any
     * other value, such as -1 or 5, keeps the default aca_detail.
     */
    private void loadHelpPage() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkTip(this, false);
        }
        showProgressDialog("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u5019...");

        String newPageType = "aca_detail";
        if (gotoType == 0) {
            newPageType = "aca_detail";
        } else if (1 == gotoType) {
            newPageType = "refund_30";
        } else if (2 == gotoType) {
            newPageType = "refund_7";
        } else if (3 == gotoType) {
            newPageType = "mobile_guarantee";
        }
        OtherApi.getHelpPage(newPageType, helpPage, new HelpPageListener(this));
    }


    /**
     * True after onStop or onDestroy and false again after onStart; read through isStopped.
     */
    boolean stopped;

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopped = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public int setLayoutId() {
        return R.layout.product_detail_help;
    }

    @Override
    public int setModelId() {
        // Only modeId 3 selects R.id.shopcar. The values 0, 1 and 2, any other value, and a
        // missing extra all give R.id.index. The value read is also kept in modeId.
        int modelId = R.id.index; //默认指定为首页
        if (getIntent() != null) {
            modeId = getIntent().getIntExtra("modeId", 0);
            switch (modeId) {
                case 0:
                    modelId = R.id.index;
                    break;
                case 1:
                    modelId = R.id.index;
                    break;
                case 3:
                    modelId = R.id.shopcar;
                    break;
                case 2:
                    modelId = R.id.index;
                    break;
                default:
                    modelId = R.id.index;
                    break;
            }
        }

        return modelId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPagePause(this);
    }

    private TextView backButton;
    /**
     * Created when the activity instance is constructed, with a reference to this activity.
     */
    Handler handler = new ProductHelpHandler(this);

    /**
     * Static accessors that take the activity as an argument and return its fields as they are
     * now, including null for the views before initPages runs.
     */
    public static TextView getTitleView(ProductDetailsHelpActivity activity) {
        return activity.titleView;
    }

    public static WebView getWebView(ProductDetailsHelpActivity activity) {
        return activity.webView;
    }

    public static HelpPageResp getHelpPage(ProductDetailsHelpActivity activity) {
        return activity.helpPage;
    }

    public static boolean isStopped(ProductDetailsHelpActivity activity) {
        return activity.stopped;
    }

}
