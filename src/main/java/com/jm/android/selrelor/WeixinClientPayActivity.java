/*
 * Starts a WeChat client payment for one order. initPages reads the order extras, works out the
 * order number and, when online, runs a sign task on a background thread. registerWxApp and
 * sendPayRequest take values from a server-data object, and registerWxApp must run first because
 * it creates the API object that sendPayRequest uses. The request's extData carries the order
 * context. A later resume after the screen has been stopped closes it.
 */
package com.jm.android.selrelor;

import unnamed.WeixinPayHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.jm.android.selrelor.statistics.EventTracker;
import unnamed.WeixinPaySignTask;
import com.jm.android.selrelor.controls.SelreLorCustomWebView;
import com.jm.android.selrelor.handler.WeixinPayServerDataHandler;
import com.jm.android.jumeisdk.NetworkUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinClientPayActivity extends SelreLorBaseActivity {
	public Context context;
	public boolean destroyed = false;
	public Handler handler = new WeixinPayHandler(this);
	String orderNo;
	public String orderId;
	public String newPay;
	public String ttl;
	public String goToOrdersInfo;

	private String phase;
	private String orderIds;
	private String cid;
	boolean hasPayStruct = false;
	boolean stopped = false;
	SelreLorCustomWebView.PayStruct payStruct = null;
	private IWXAPI wxApi;

	private Runnable signRunnable = new WeixinPaySignTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Set here, before initPages, so registerWxApp has a context and finishIfNeeded's null
		// check passes.
		context = this;
	}

	@Override
	public int setLayoutId() {
		return R.layout.alipay_layout;
	}

	@Override
	public void initPages() {
		((TextView) findViewById(R.id.title)).setText("微信客户端支付");
		orderId = getIntent().getStringExtra("order_id");
		orderIds = getIntent().getStringExtra("order_ids");
		cid = getIntent().getStringExtra("cid");
		goToOrdersInfo = getIntent().getStringExtra("go_to_orders_info");
		ttl = getIntent().getStringExtra("ttl");
		phase = getIntent().getStringExtra("phase");
		newPay = getIntent().getStringExtra("new_pay");
		// The "order_id" extra is required. A known prefix is removed from it: "pr123" gives
		// "123", "zifu456" gives "456", and any other value is used unchanged.
		if (orderId.startsWith("pr")) {
			orderNo = orderId.substring(2);
		} else if (orderId.startsWith("zifu")) {
			orderNo = orderId.substring(4);
		} else {
			orderNo = orderId;
		}
		// A PAY_STRUCT extra overrides the derived order number with its own order.
		if (getIntent().getSerializableExtra("PAY_STRUCT") != null) {
			payStruct = (SelreLorCustomWebView.PayStruct) getIntent().getSerializableExtra(
					"PAY_STRUCT");
			orderNo = payStruct.getOrder();
			hasPayStruct = true;
		} else {
			hasPayStruct = false;
		}
		// An empty order number starts nothing and leaves only the title shown.
		if (!TextUtils.isEmpty(orderNo)) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				showProgressDialog("正在请求数据，请稍候...");
				startSignThread();
			} else {
				NetworkUtils.showNoNetworkTip(this);
			}

		}

	}

	private void startSignThread() {
		// Signing runs on a named background thread, not on the UI thread.
		Thread mThread = new Thread(signRunnable);
		mThread.setName("weiXinPaySign-Thread");
		mThread.start();
	}

	public final void registerWxApp(WeixinPayServerDataHandler server) {
		// Creates the API object with the server's app id and registers that id; sendPayRequest
		// relies on this having run.
		wxApi = WXAPIFactory.createWXAPI(context, server.appId);
		wxApi.registerApp(server.appId);
	}

	public final void sendPayRequest(WeixinPayServerDataHandler server) {
		// 调起微信支付
		PayReq req = new PayReq();

		req.appId = server.appId;
		req.partnerId = server.partnerId;
		req.prepayId = server.prepayId;
		req.nonceStr = server.nonceStr;
		req.timeStamp = server.timestamp;
		req.packageValue = server.packageName;
		req.sign = server.sign;

		// Joins the order context with ",cx,", for example
		// "pr1,cx,p,cx,false,cx,c,cx,ids,cx,g,cx,t,cx,n" for sample field values. A null field is
		// written as "null".
		req.extData = orderId + ",cx," + phase + ",cx," + hasPayStruct + ",cx,"
				+ cid + ",cx," + orderIds + ",cx," + goToOrdersInfo + ",cx," + ttl + ",cx"
				+ "," + newPay;
		wxApi.sendReq(req);

		// Logged as soon as the request is handed to WeChat, before any payment result arrives.
		EventTracker.onEvent(this, "结算中心", "支付成功", "支付方式", "微信支付");

		if (!hasPayStruct) {
			// Only without a PayStruct, message 3 is posted to the handler after 4000 ms.
			handler.sendEmptyMessageDelayed(3, 4000);
		}
	}

	public final void finishIfNeeded() {
		if (handler == null || context == null || isFinishing())
			return;
	}

	@Override
	protected void onDestroy() {
		// Public so objects holding this activity can tell that it is gone.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any resume after a stop, such as on return from the WeChat client, finishes the screen.
		if (stopped)
			finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == INTENT_TO_LOGIN) {
			if (resultCode == 1001) {
				return;
			}
		}
	}
}
