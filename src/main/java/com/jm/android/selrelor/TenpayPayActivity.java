/*
 * Starts a bank-card one-click payment for the order id in the intent. initPages sets full screen
 * and the title, reads order_id, phase and is_global, and calls requestPayInfo only when an order
 * id is present. requestPayInfo checks the network and runs TenpayQuickSignTask on a new thread.
 * startTenpay passes tenPayHandler's bargainor id, user id, token id, timestamp and sign to
 * Tenpay.pay with a TenpayPayCallback.
 */
package com.jm.android.selrelor;

import unnamed.TenpayHandler;
import unnamed.TenpayPayCallback;
import unnamed.TenpayQuickSignTask;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.jm.android.selrelor.handler.TenPayHandler;
import com.jm.android.jumeisdk.NetworkUtils;
import com.gardatec.android.oneclickpay.open.Tenpay;

public class TenpayPayActivity extends SelreLorBaseActivity {

    public Handler handler;
    Thread payThread;
    public SharedPreferences prefs;
    public String orderId;
    String phase;
    boolean isGlobal = false;
    public boolean isDestroyed = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    public void requestPayInfo() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkTip(this);
        } else {
            showProgressDialog("正在请求数据，请稍候...");
            payThread = new Thread(new TenpayQuickSignTask(this));
            payThread.start();
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.alipay_layout;
    }

    private TextView titleView;

    @Override
    public void initPages() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("银行卡一键支付");

        // Created in initPages on the main thread, so it posts to the UI thread; callbackHandler
        // is the TenpayHandler instance.
        handler = new Handler();
        orderId = getIntent().getStringExtra("order_id");
        phase = getIntent().getStringExtra("phase");
        isGlobal = getIntent().getBooleanExtra("is_global", false);
        // Without an order id nothing is requested and no dialog opens.
        if (orderId != null) {
            requestPayInfo();
        }
    }

    public Handler callbackHandler = new TenpayHandler(this);
    String statusText = "";

    public TenPayHandler tenPayHandler = new TenPayHandler();
    public void startTenpay() {
        if (!tenPayHandler.bargainorId.equals("") && !tenPayHandler.tokenId.equals("")) { // 拿到坏数据就退

			TenpayPayCallback callback = new TenpayPayCallback(this);
            Tenpay.pay(getApplicationContext(), tenPayHandler.bargainorId, tenPayHandler.userId, tenPayHandler.tokenId, tenPayHandler.timestamp, tenPayHandler.sign, callback);
        }
    }

    @Override
    protected void onDestroy() {
        this.isDestroyed = true;
        // cancelProgressDialog runs before super.onDestroy so the dialog opened by requestPayInfo
        // does not outlive the page.
        cancelProgressDialog();
        super.onDestroy();
    }

}
