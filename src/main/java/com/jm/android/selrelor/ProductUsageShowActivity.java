/*
 * Shows a product usage page in a custom web view, with the page details taken from the launching
 * intent. initPages reads the title, url, status codes and message from the intent extras, builds
 * the web view inside webViewRoot, loads url once, then calls loadData. loadData shows a progress
 * dialog and hands a worker thread to executeNetworkThread. That thread decides an outcome from
 * netReturnCode and url alone and posts one of three message codes to handler on the main thread,
 * which may load url a second time, dismiss the dialog, or show an alert. The stopped flag,
 * cleared in onStart and set in onStop and onDestroy, makes handler drop every message while it is
 * true. onDestroy releases the web view and nulls the field, and handler and onPause check for
 * that null.
 */
package com.jm.android.selrelor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.selrelor.views.JsDialogChromeClient;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.web.IWebViewNotify;
import com.selrelor.web.SelreLorCustomWebView;
import com.selrelor.web.WebViewFunctionCallBack;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 商品说明书查询
 * 
 */
@Instrumented
@NBSInstrumented
public class ProductUsageShowActivity extends SelreLorBaseActivity {
	private final String tag = "ProductUsageShowActivity";
	private TextView leftButton;
	private TextView titleView;
	private LinearLayout webViewRoot;
	private String title;
	private String label;
	/**
	 * False after onStart and true after onStop or onDestroy; while it is true, handleMessage
	 * ignores every message code.
	 */
	boolean stopped;
	/**
	 * Read from "key_nret" with a default of 0. Only the value 1 leads to a url load; any other
	 * value takes the 444 error branch.
	 */
	int netReturnCode;
	private boolean productType = false;
	private int resultCode;
	String url;
	/**
	 * Set to null in onDestroy after release, so any code that runs later must check it before
	 * use.
	 */
	SelreLorCustomWebView webView;
	private WebViewFunctionCallBack callBack;
	
	/**
	 * 初始化界面元素
	 */
	@Override
	public void initPages() {
		TrackManager.getInstance().track(ServerUrls.imageUploadPath+ "ProductUsageShowActivity");
		leftButton = (TextView) findViewById(R.id.left_bt);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.product_usage_show_title);
		webViewRoot = (LinearLayout) findViewById(R.id.webview_root);
		// The bottom area is hidden here, which matches isShowBottom returning false.
		findViewById(R.id.buttom).setVisibility(View.GONE);
		Intent intent = getIntent();
		// With no intent, title, url and m_sMessage stay null and both codes stay 0, so loadData
		// later takes the 444 branch.
		if (intent != null) {
			title = intent.getStringExtra("key_title");
			label = intent.getStringExtra("key_lable");
			url = intent.getStringExtra("key_url");
			m_sMessage = intent.getStringExtra("key_message");
			netReturnCode = intent.getIntExtra("key_nret", 0);
			resultCode = intent.getIntExtra("key_result", 0);
			productType = intent.getBooleanExtra("key_product_type", false);

		}
		titleView.setText(title);
		// The web view receives this activity's handler and the url.
		webView = new SelreLorCustomWebView(this,handler,url);
		// setupWebView must run before the first load so the notify callbacks and the chrome
		// client are already attached; it also needs webViewRoot, which is assigned above.
		setupWebView(webView);
		callBack = new WebViewFunctionCallBack(this, webView);
		webView.setFunctionCallBack(callBack);
		callBack.onResumeLocation();
		// The cast goes through Object so the instanceof test compiles whatever the web view's
		// type is. A real WebView goes through the instrumentation wrapper, and anything else uses
		// its own loadUrl.
		if (!((Object) webView instanceof WebView)) {
			webView.loadUrl(url);
		} else {
			WebviewInstrumentation.loadUrl((WebView) (Object) webView, url);
		}
		// Runs after the first load, so on the 222 path url is loaded a second time.
		loadData();
	}
	
	@Override
	public boolean isShowBottom() {
		return false;
	}
	
	/**
	 * 加载数据线程开始
	 */
	private void loadData() {
		// With no network, only a tip is shown and the flow continues, because the outcome below
		// depends on the intent values, not on connectivity.
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			NetworkUtils2.showNetworkTip(this, false);
		}
		showProgressDialog("正在加载，请稍候...");
		// The thread does no I/O. It turns values already read from the intent into a message
		// code, and the handler acts on that code on the UI thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// If the activity is already finishing, nothing is posted, so this path never
				// dismisses the progress dialog.
				if(handler == null || ProductUsageShowActivity.this == null || ProductUsageShowActivity.this.isFinishing()){
					return;
				}
				
				// Worked cases: nret 1 with a non-empty url posts 222; nret 1 with a null or empty
				// url posts 333; the default nret of 0 posts 444.
				if (netReturnCode == 1) {
					if (!TextUtils.isEmpty(url)) {
						handler.sendMessage(handler.obtainMessage(222));
					} else {
						handler.sendMessage(handler.obtainMessage(333));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(444));
				}
			}
		});
		executeNetworkThread(thread);
	}
	
	/**
	 * 按钮点击响应
	 * @see com.jm.android.selrelor.SelreLorBaseActivity#onClickListener(int)
	 */
	@Override
	protected void onClickListener(int id) {
		if (id == leftButton.getId()) {
			finish();
		}
	}
	
	/**
	 * 更新UI显示的Handler
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(!stopped){
				switch (msg.what) {
			
				case 222:
					// 成功完成
					LogManager.getInstance().logInfo(tag,  "返回显示请求成功");
					// The url is loaded and the dialog cancelled only while the web view has not
					// been released.
					if(webView != null){
						if (!((Object) webView instanceof WebView)) {
							webView.loadUrl(url);
						} else {
							WebviewInstrumentation.loadUrl((WebView) (Object) webView, url);
						}
						cancelProgressDialog();
					}
					break;
				case 333:
					LogManager.getInstance().logInfo(tag,  "返回显示请求失败");
					cancelProgressDialog();
					break;
				case 444:
					LogManager.getInstance().logError(tag,  "网络异常错误");
					// m_sMessage comes from the "key_message" extra and may be null.
					alertDialog(m_sMessage);
					cancelProgressDialog();
					break;
				default:
					break;
				}
			}
		}
	};
	
	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		stopped = false;
		NBSAppInstrumentation.activityStartEndIns();
	}
	
	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
		stopped = true;
	}
	
	@Override
	protected void onDestroy() {
		AntiHijackManager.getInstance().stop();
		if(webView != null){
			WebView real = webView.getWebView();
			// Pauses the underlying WebView before releaseWebViewSafely, then nulls the field so
			// that later handler messages and onPause skip it.
			real.onPause();
			webView.releaseWebViewSafely();
			webView = null;
		}
		super.onDestroy();
		stopped = true;
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public int setLayoutId() {
		return R.layout.product_usage_show;
	}

	@Override
	public int setModelId() {
		// Mode 3 maps to shopcar; modes 0 to 2, any other value and a missing extra all map to
		// index.
		int modeId = R.id.index;
		if (getIntent() != null) {
			int mode = getIntent().getIntExtra("modeId", 0);
			if (0 == mode) {
				modeId = R.id.index;
			} else if (1 == mode) {
				modeId = R.id.index;
			} else if (2 == mode) {
				modeId = R.id.index;
			} else if (3 == mode) {
				modeId = R.id.shopcar;
			}
		}
		return modeId;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		
		AntiHijackManager.getInstance().start();
		
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
    @Override
    protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		MobclickAgent.onResume(this);
		NBSAppInstrumentation.activityResumeEndIns();
	}

    @Override
    protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if(webView != null){
			WebView real = webView.getWebView();
			// Only the underlying WebView is paused here.
			real.onPause();
		}
	}
    
    protected void setupWebView (final SelreLorCustomWebView mJMWebView) {
    	 // doLoadStart shows the progress dialog and returns false. doLoadFinish cancels the
    	 // dialog, calls hideProgress(500) 1000 ms later, and returns true. Both skip the dialog
    	 // once the activity is finishing.
    	 mJMWebView.initWebView(this, "SpecialTimeSaleActivityNew", webViewRoot, new IWebViewNotify() {
    	 
 		@Override
 		public boolean doLoadStart() {
 			if(ProductUsageShowActivity.this != null && !ProductUsageShowActivity.this.isFinishing()){
 				showProgressDialog();
 			}
 			return false;
 		}
 		
 		@Override
 		public boolean doLoadFinish() {
 			if(ProductUsageShowActivity.this != null && !ProductUsageShowActivity.this.isFinishing()){
 				cancelProgressDialog();
 				// This Handler is bound to the looper of the thread that calls doLoadFinish, and
 				// the Runnable holds mJMWebView until the delay ends.
 				Handler handler = new Handler();
 				handler.postDelayed(new Runnable() {

 					@Override
 					public void run() {
 						mJMWebView.hideProgress(500);
 					}
 					
 				}, 1000);
 			}
 			
 			return true;
 		}
 	});
    	// Forwards each progress value, from 0 to 100, to the web view's own progress display
    	// after the default chrome handling.
    	mJMWebView.setWebChromeClient(new JsDialogChromeClient(this) {
    		@Override
    		public void onProgressChanged(WebView view, int newProgress) {
    			super.onProgressChanged(view, newProgress);

    			mJMWebView.updateProgress(newProgress);
    		}
    	});
		mJMWebView.setBottomBarGone();
	}
    
    /**
	 * 按返回键推出界面
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish() is called explicitly after the base back handling.
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}
	
}
