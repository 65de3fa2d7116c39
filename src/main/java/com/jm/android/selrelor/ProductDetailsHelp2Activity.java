/*
 * Shows one help page in a WebView, fetched by the label passed in the starting Intent. initPages
 * reads the title and label extras, sets up the title bar and WebView, then calls loadHelpPage.
 * The request callbacks store the outcome in helpPage and m_sMessage and post a what code to
 * handler. On the main thread, handler closes the progress dialog and then either renders
 * helpPage.content or shows an error alert. The stopped flag, set by the lifecycle methods, keeps
 * handler from touching the UI after the activity has stopped.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.selrelor.usercenter.api.OtherApi;
import com.jm.android.selrelor.views.JsDialogChromeClient;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.pojo.HelpPageResp;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 查看指定的帮助页面
 */
@Instrumented
@NBSInstrumented
public class ProductDetailsHelp2Activity extends SelreLorBaseActivity {
	/**
	 * 日志记录用
	 */
	private final String logTag = "ProductDetailsHelpActivity";
	/**
	 * 操作结果
	 */
	HelpPageResp helpPage = new HelpPageResp();
	/**
	 * 左上角返回按钮
	 */
	private TextView leftButton;
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * web页面数据
	 */
	WebView webView;
	/**
	 * 解析到帮助信息所需的label
	 */
	private String label;
	/**
	 * 帮助中心页面title
	 */
	private String title;
	/**
	 * 页面是否已停止
	 */
	boolean stopped;
	
	// APIlistener回调执行静态变量
	private static final int SUCCESS = 222;
	/**
	 * These codes, together with SUCCESS, are the Message.what values that pass the request
	 * outcome from the listener callbacks to handler; they only need to differ from each other.
	 */
	private static final int FAIL = 333;
	private static final int ERROR = 444;
	
	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		// Cleared on every start, so a result that arrives after the user returns to the page is
		// rendered again.
		stopped = false;
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
		// Set here and in onDestroy so that a reply arriving while the page is hidden or gone only
		// closes the dialog in handler and leaves the UI alone.
		stopped = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopped = true;
	}
	
	/*
	 * 重新开始
	 */
	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public int setLayoutId() {
		return R.layout.product_detail_help;
	}

	@Override
	public int setModelId() {
		// Any modeId other than 3 falls back to the index module, so 5 or a missing extra (read as
		// 0) both give R.id.index, and only 3 gives R.id.shopcar.
		int modelId = R.id.index;
		if ((this.getIntent() != null)) {
			int mModeId = this.getIntent().getIntExtra("modeId", 0);
			if (mModeId == 0 || 1 == mModeId || 2 == mModeId) {
				modelId = R.id.index;
			} else if (3 == mModeId) {
				modelId = R.id.shopcar;
			}
		}
		return modelId;
	}

	@Override
	public boolean isShowBottom() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	@Override
	public void initPages() {
		TrackManager.getInstance().track(ServerUrls.URL_UPLOAD_IMAGE + logTag);
		leftButton = (TextView) findViewById(R.id.left_bt);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.product_detail_help_title);
		findViewById(R.id.buttom).setVisibility(View.GONE);
		Intent intent = getIntent();
		if (intent != null) {
			// These keys match the extras ProductDetailsPremiumsView.onClick puts for four-item
			// rows (data[0] and data[3]); with no Intent both stay null, the title shows no text
			// and a null label is sent to the request.
			title = intent.getStringExtra("key_title");
			label = intent.getStringExtra("key_lable");
		}
		titleView.setText(title);
		webView = (WebView) findViewById(R.id.product_detail_help_webview);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setWebChromeClient(new JsDialogChromeClient(this) {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
		// Loads an empty HTML document through both instrumentation wrappers, the same pair the
		// success path uses later for the fetched content, so the view starts blank while the
		// request runs.
		WebviewInstrumentation.loadDataWithBaseURL(webView,
                null,
                "",
                "text/html",
                "UTF-8", "");
		SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, "", "text/html", "UTF-8", "");
		// This mode is replaced right below by the network check, which picks LOAD_DEFAULT when
		// online and cache-first when offline.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// html5本地存储设置
		webView.getSettings().setDomStorageEnabled(true);
		// 网络连接情况判断，是否采用缓存的html5
		if (NetworkUtils2.isNetworkAvailable(this.mContext)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// 最大缓存设置
		webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		// 允许WebView使用File协议
		webView.getSettings().setAllowFileAccess(true);
		// 启用应用缓存
		webView.getSettings().setAppCacheEnabled(true);
		// 允许js代码打开窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置可以支持缩放
		webView.getSettings().setSupportZoom(true);
		// 启用js
		webView.getSettings().setJavaScriptEnabled(true);
		// 以概览模式加载页面
		webView.getSettings().setLoadWithOverviewMode(true);
		// A RuntimeException from enabling built-in zoom is only printed, so the rest of the setup
		// and the page load still run.
		try {
			webView.getSettings().setBuiltInZoomControls(true);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// Called last so that every WebSettings value above is in place before any content is
		// loaded.
		loadHelpPage();
	}

	@Override
	protected void onClickListener(int id) {
		switch (id) {
		case R.id.left_bt:
			finish();
			break;
		}
	}

	/**
	 * 加载web页面
	 */
	private void loadHelpPage() {
		// Being offline only triggers the notice; the request below is still sent, and its failure
		// reaches handler through onError.
		if (!NetworkUtils2.isNetworkAvailable(ProductDetailsHelp2Activity.this)) {
			NetworkUtils2.notifyNetworkUnavailable(ProductDetailsHelp2Activity.this, false);
		}
		// Closed in handler for every outcome, since each callback below posts exactly one
		// message.
		showProgressDialog("正在加载，请稍候...");
		OtherApi.getHelpPage(label, helpPage, new ApiRequest.ApiWithParamListener() {
			
			@Override
			public void onSuccess(BaseJsonData jsonData) {
				if (ProductDetailsHelp2Activity.this == null || ProductDetailsHelp2Activity.this.isFinishing()) {
					return;
				}
				// A result of 1 means the page was found; helpPage is read here, so the request
				// must fill it before this callback runs, and any other value shows
				// helpPage.message as an alert through ERROR.
				if (1 == helpPage.result) {
					m_sMessage=helpPage.message;
					handler.sendMessage(handler.obtainMessage(SUCCESS));
				} else {
					m_sMessage=helpPage.message;
					handler.sendMessage(handler.obtainMessage(ERROR));
				}
			}
			
			@Override
			public void onFail(BaseJsonData jsonData) {
				// The failure path reuses the message held in helpPage rather than reading
				// jsonData.
				m_sMessage=helpPage.message;
				handler.sendMessage(handler.obtainMessage(ERROR));
			}
			
			@Override
			public void onError(NetError e) {
				// Network errors carry their own text, which becomes the alert message.
				m_sMessage = e.getMessage();
				handler.sendMessage(handler.obtainMessage(ERROR));
			}
		});
	}
	
	/**
	 * Runs on the thread that created the activity, so the callbacks hand it their results instead
	 * of changing views themselves.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed before the stopped check so the dialog never stays open, even when the
			// rest of the UI work is skipped.
			cancelProgressDialog();
			if (!stopped) {
				switch (msg.what) {
				case SUCCESS:// 请求成功
					LogManager.getInstance().logInfo(logTag, "返回显示请求成功");
					if (webView != null) {
						// The HTML string from the response is loaded without a base URL, so
						// relative links in it have nothing to resolve against.
						WebviewInstrumentation.loadDataWithBaseURL(webView, null, helpPage.content, "text/html", "UTF-8", "");
						SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, helpPage.content, "text/html", "UTF-8", "");
					}
					break;
				case FAIL:// 请求失败
					LogManager.getInstance().logInfo(logTag, "返回显示请求失败");
					break;
				case ERROR://网络异常错误
					LogManager.getInstance().logError(logTag, "网络异常错误");
					// m_sMessage was set by whichever callback posted this message.
					alertDialog(m_sMessage);
					break;
				}
			}
		}
	};
	
	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		MobclickAgent.onResume(this);
		NBSAppInstrumentation.activityResumeEndIns();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}
}
