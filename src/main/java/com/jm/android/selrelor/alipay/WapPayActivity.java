/*
 * Shows a payment web page for one order inside a WebView. initPages reads the order id, presale
 * flag, global flag and gateway list from the launching intent. If an order id is present and the
 * network is up, it shows a progress dialog and starts a LoadPayDataTask thread that is given this
 * activity. WapWebViewClient keeps navigation inside the WebView, drives the shared loading flag
 * and the refresh icon, and sets the back and forward bar buttons from the WebView history. The
 * complete button returns RESULT_OK with an intent for the status screen, while the back button
 * and the hardware back key open the order list.
 */
package com.jm.android.selrelor.alipay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.GlobalPaySatatusActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.PayStatusActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.handler.WapPayHandler;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.OrderListActivity;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WapPayActivity extends SelreLorBaseActivity {

    WebView webView;
    WapPayHandler payHandler = new WapPayHandler();
    String orderId;
    Map<String, String> extraParams = new HashMap();
    boolean destroyed = false;
    private boolean globalPay;
    /**
     * Starts empty but can become null in initPages when the intent carries no gateway list, which
     * is why onClickListener null-checks it before passing it on.
     */
    private List<PaymentGateWayInfo> paymentGateWayInfos = new ArrayList<>();
    ImageButton ctrlbarBack;
    ImageButton ctrlbarForward;
    ImageButton ctrlbarRefresh;

    @Override
    public void initPages() {
        PageTracker.getInstance().trackPage(SdkConfig.PAGE_NAME_PREFIX + "alipay-wap");
        webView = (WebView) findViewById(R.id.wapView);
        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(this);
        completeView = (TextView) findViewById(R.id.complete);
        completeView.setOnClickListener(this);
        // Without an order id no data request is made, but the wait toast and the control bar are
        // still set up.
        orderId = getIntent().getStringExtra("order_id");
        preSell = getIntent().getBooleanExtra("mIsPreSell", false);
        globalPay = getIntent().getBooleanExtra("is_global", false);
        try {
            // If the extra is some other Serializable type, the cast throws and is caught, so the
            // list stays empty instead of failing the screen.
            paymentGateWayInfos = (ArrayList) getIntent().getSerializableExtra("paymentGateWayInfoList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (orderId != null) {
            loadPayData();
        }
        ToastUtil.makeText(this, "加载时间较长，请耐心等候...", Toast.LENGTH_SHORT).show();
        initControlBar();
    }

    public void initControlBar() {
        ctrlbarBack = (ImageButton) findViewById(R.id.ctrlbar_back);
        ctrlbarBack.setOnClickListener(this);
        // Back starts disabled because there is no history yet, and onPageFinished re-enables it
        // once the WebView can go back.
        ctrlbarBack.setEnabled(false);
        ctrlbarForward = (ImageButton) findViewById(R.id.ctrlbar_forward);
        ctrlbarForward.setOnClickListener(this);
        ctrlbarRefresh = (ImageButton) findViewById(R.id.ctrlbar_refresh);
        ctrlbarRefresh.setOnClickListener(this);

        // Both icons are loaded once here so the WebView client can swap them on every page start
        // and finish.
        reloadIcon = getResources().getDrawable(R.drawable.wappay_ctrlbar_reload);
        reloadCancelIcon = getResources().getDrawable(R.drawable.wappay_ctrlbar_reload_cancel);
    }

    public void loadPayData() {
        // When offline, only a toast is shown and no thread starts, so no progress dialog is left
        // open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkToast(this);
        } else {
            showProgressDialog("正在请求数据，请稍候...");
            // The task runs off the UI thread, and the progress dialog opened just above stays up
            // until onPageFinished or onDestroy cancels it.
            loadThread = new Thread(new LoadPayDataTask(this));
            loadThread.start();
        }
    }

    Handler handler = new WapPayUiHandler(this);

    @Override
    protected void onClickListener(int viewId) {
        if (viewId == R.id.back) {
            Intent intent = new Intent();
            intent.setClass(WapPayActivity.this, OrderListActivity.class);
            // The order list opens on the "presale" tab for presale orders, and on an empty tab
            // name for the rest.
            if (preSell) {
                intent.putExtra("INTENT_WHICH_TAB", "presale");
            } else {
                intent.putExtra("INTENT_WHICH_TAB", "");
            }
            startActivity(intent);
            finish();
        } else if (viewId == R.id.complete) {
            EventTracker.onEvent(this, "结算中心", "支付成功", "支付方式", "支付宝网页支付");
            Intent intent;
            // Global orders go to GlobalPaySatatusActivity and all others to PayStatusActivity,
            // but the intent is only handed back through setResult, so the caller decides whether
            // to open it.
            if (globalPay) {
                intent = new Intent(this, GlobalPaySatatusActivity.class);
            } else {
                intent = new Intent(this, PayStatusActivity.class);
            }
            intent.putExtra("order_id", orderId);
            intent.putExtra("phase", phase);
            if (paymentGateWayInfos != null) {
                intent.putExtra("paymentGateWayInfoList", (Serializable) paymentGateWayInfos);
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (viewId == R.id.ctrlbar_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // If the WebView history can no longer go back, tapping the button just disables
                // it instead of doing nothing.
                ctrlbarBack.setEnabled(false);
            }
        } else if (viewId == R.id.ctrlbar_forward) {
            if (webView.canGoForward()) {
                webView.goForward();
            } else {
                ctrlbarForward.setEnabled(false);
            }
        } else if (viewId == R.id.ctrlbar_refresh) {
            // The refresh button doubles as a stop button while a page is loading
            if (loading) {
                webView.stopLoading();
            } else {
                webView.reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        cancelProgressDialog();
        super.onDestroy();
    }

    /**
     * Links loaded in the page go through this client, so the navigation bar state stays in step
     * with the WebView.
     */
    class WapWebViewClient extends NBSWebViewClient {
        private int pageCount = 0;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView rather
            // than handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Logger.getInstance().log("TAG", "--url:" + url);
            // The loading flag and the cancel icon tell onClickListener to treat the refresh
            // button as a stop button until the page finishes.
            loading = true;
            ctrlbarRefresh.setImageDrawable(reloadCancelIcon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The progress dialog is cancelled on every finished page, which also covers
            // redirects.
            cancelProgressDialog();
            super.onPageFinished(view, url);
            // Button states are recomputed after each page, because going back, going forward or
            // reloading changes the history.
            if (webView.canGoBack()) {
                ctrlbarBack.setEnabled(true);
            } else {
                ctrlbarBack.setEnabled(false);
            }
            if (webView.canGoForward()) {
                ctrlbarForward.setEnabled(true);
            } else {
                ctrlbarForward.setEnabled(false);
            }
            loading = false;
            ctrlbarRefresh.setImageDrawable(reloadIcon);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.wappay_layout;
    }

    private TextView backView;
    private TextView completeView;
    private Thread loadThread;
    String wapUrl;
    // Set by WapPayRequest for the failure messages WapPayUiHandler shows.
    String errorMessage;
    Drawable reloadIcon;
    Drawable reloadCancelIcon;
    String paymentUrl;
    private Boolean preSell;
    // Whether the WebView is currently loading a page
    boolean loading = true;
    private String phase;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike the on-screen back button, this intent carries no INTENT_WHICH_TAB extra,
            // even for presale orders.
            Intent intent = new Intent();
            intent.setClass(WapPayActivity.this, OrderListActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int setModelId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent resume and pause calls are paired with the activity lifecycle so the
        // analytics session time covers this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
