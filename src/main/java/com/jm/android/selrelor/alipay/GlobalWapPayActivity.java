/*
 * Hosts a web payment page in a WebView with back, forward and refresh toolbar buttons, and exits
 * either to the order list or to a payment status screen. initPages reads the order id, gateway
 * and gateway list from the starting Intent. When an order id is present, it starts a
 * WapPayRequest thread behind a progress dialog. PayWebViewClient keeps navigation inside the
 * WebView, dismisses the dialog when a page finishes, and updates the shared `loading` flag and
 * the toolbar state.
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

import com.jm.android.selrelor.GlobalPaySatatusActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.handler.AlipaySignHandler;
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

public class GlobalWapPayActivity extends SelreLorBaseActivity {

	WebView webView;
	ImageButton backButton;
	ImageButton forwardButton;
	ImageButton refreshButton;
	Drawable reloadDrawable;
	Drawable stopDrawable;
	String payUrl;

	private TextView backView;
	private TextView completeView;
	/**
	 * Read from "mIsPreSell" with default false; it selects the order list tab when the back view
	 * is tapped.
	 */
	private Boolean isPreSell;
	Map<String, String> extraParams = new HashMap<String, String>();
	// Set by WapPayRequest for the failure messages GlobalWapPayUiHandler shows.
	String errorMessage;
	/**
	 * Replaced by a new thread on each requestPayData call.
	 */
	private Thread loadThread;
	private boolean isGlobal = false;

	AlipaySignHandler signHandler = new AlipaySignHandler();
	String gateway = "";

	/*用于支付成功页面显示支付详情*/
	private List<PaymentGateWayInfo> gatewayInfos = new ArrayList<PaymentGateWayInfo>();
	/**
	 * Built with this activity so results can reach the UI thread.
	 */
	Handler handler = new GlobalWapPayUiHandler(this);

	class PayWebViewClient extends NBSWebViewClient {
		private int pageCount = 0;

		/**
		 * Loads every link in this same WebView and returns true, so the system does not hand the
		 * URL elsewhere.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Deal with the request url
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Logger.getInstance().log("TAG", "--url:"+url);
			// While true, a tap on refresh stops loading instead of reloading, and the button
			// shows the stop icon.
			loading = true;
			refreshButton.setImageDrawable(stopDrawable);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			cancelProgressDialog();
			super.onPageFinished(view, url);

			// Toolbar arrows follow the WebView history after each page load.
			if (webView.canGoBack()) {
				backButton.setEnabled(true);
			} else {
				backButton.setEnabled(false);
			}
			if (webView.canGoForward()) {
				forwardButton.setEnabled(true);
			} else {
				forwardButton.setEnabled(false);
			}
			loading = false;
			refreshButton.setImageDrawable(reloadDrawable);

		}
	};

	/**
	 * Taken from the "order_id" extra; when it is null, no payment request is made.
	 */
	String orderId;

	@Override
	public void initPages() {
		PageTracker.getInstance().trackPage(SdkConfig.pagePrefix+"alipay-wap");
		webView = (WebView) findViewById(R.id.wapView);

		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(this);

		completeView = (TextView) findViewById(R.id.complete);
		completeView.setOnClickListener(this);

		// 获得orderId
		Intent intent = getIntent();
		isPreSell = intent.getBooleanExtra("mIsPreSell", false);
		orderId = intent.getStringExtra("order_id");
		gateway=intent.getStringExtra("gateway");
		isGlobal = intent.getBooleanExtra("is_global", false);
		// A missing extra sets gatewayInfos to null; a failed cast leaves the initial empty list.
		try {
			gatewayInfos = (ArrayList<PaymentGateWayInfo>) intent.getSerializableExtra("paymentGateWayInfoList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(orderId != null) {
			requestPayData();
		}



		ToastUtil.makeText(this, "加载时间较长，请耐心等候...", Toast.LENGTH_SHORT).show();

		initButtons();
	}

	public void initButtons() {
		backButton = (ImageButton) findViewById(R.id.ctrlbar_back);
		backButton.setOnClickListener(this);
		// Stays disabled until a finished page reports back history.
		backButton.setEnabled(false);
		// Forward button
		forwardButton = (ImageButton) findViewById(R.id.ctrlbar_forward);
		forwardButton.setOnClickListener(this);
		// Refresh button
		refreshButton = (ImageButton) findViewById(R.id.ctrlbar_refresh);
		refreshButton.setOnClickListener(this);
		reloadDrawable = getResources().getDrawable(R.drawable.wappay_ctrlbar_reload);
		stopDrawable = getResources().getDrawable(R.drawable.wappay_ctrlbar_reload_cancel);
	}

	public void requestPayData() {
		// Without a network only the error is shown: no dialog and no thread.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgressDialog("正在请求数据，请稍候...");
			loadThread = new Thread(new WapPayRequest(this));
			loadThread.start();
		}
	}

	@Override
	protected void onDestroy() {
		// Set before the dialog is dismissed and super tears the activity down; this class never
		// reads the flag itself.
		destroyed = true;

		cancelProgressDialog();

		super.onDestroy();
	}

	@Override
	protected void onClickListener(int id) {

		// Opens the order list on the presale tab for presale orders, otherwise with an empty tab
		// value, then finishes so this page leaves the stack.
		if (R.id.back == id) {
			Intent intent = new Intent();
			intent.setClass(this, OrderListActivity.class);
			if (isPreSell) {
				intent.putExtra("INTENT_WHICH_TAB", "presale");
			} else {
				intent.putExtra("INTENT_WHICH_TAB", "");
			}
			startActivity(intent);
			finish();
		} else if (R.id.complete == id) {
			EventTracker.onEvent(this, "结算中心", "支付成功", "支付方式", "支付宝网页支付");
			Intent intent = new Intent(this, GlobalPaySatatusActivity.class);
			intent.putExtra("paymentGateWayInfoList", (Serializable)gatewayInfos);
			intent.putExtra("order_id", orderId);
			startActivity(intent);
			finish();
		} else if (id == R.id.ctrlbar_back) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				// Disabled when tapped with no history left.
				backButton.setEnabled(false);
			}
		} else if (id == R.id.ctrlbar_forward) {
			if (webView.canGoForward()) {
				webView.goForward();
			} else {
				forwardButton.setEnabled(false);
			}
		} else if (id == R.id.ctrlbar_refresh) {
			// `loading` decides whether refresh acts as stop or reload.
			if (loading) {
				webView.stopLoading();
			} else {
				webView.reload();
			}
		}

	}

	@Override
	public int setLayoutId() {
		return R.layout.wappay_layout;
	}

	@Override
	public int setModelId() {
		return 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the back view, this sends no tab extra. Returning true consumes the key, so
		// WebView history is never walked by the hardware back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键系统会回调这个方法，这时key的值是KEYCODE_BACK
			Intent intent = new Intent();
			intent.setClass(this, OrderListActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Starts true so refresh acts as stop before the first page finishes.
	 */
	boolean loading = true;
	boolean destroyed = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause makes the matching call to f_2 with this activity.
		com.i.a.f_2.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.i.a.f_2.a(this);
	}
}
