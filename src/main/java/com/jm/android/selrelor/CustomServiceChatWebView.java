/*
 * Hosts a WebView for the customer-service chat page inside a plain View that the caller attaches
 * to a LinearLayout. setupWebView must run first. It inflates the layout, configures the WebView
 * and fills the view holder it shares with the client delegate. Later calls such as loadUrl,
 * updateProgress, resume, the overscroll setter and the UI tasks rely on the webView and
 * progressBar it sets. Each load copies stored cookies into the WebView cookie store, loads the
 * page, then reads the URL's query string to drive toolbar, title bar, spinner, animation and
 * bounce settings through the function callback or as messages to the UI handler.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.selrelor.tools.ToastUtil;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.controls.CustomServiceWebViewClientDelegete;
import com.jm.android.selrelor.controls.CustomServiceWebViewFunctionCallBack;
import com.jm.android.selrelor.controls.IWebViewNotify;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.AppLogger;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.owl.core.web.WebHttpHooker;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@Instrumented public class CustomServiceChatWebView extends View {

	/**
	 * Created in setupWebView and set as the WebView's client; unregisterReceiver forwards to it.
	 */
	private CustomServiceWebViewClientDelegete clientDelegate;
	WebView webView;


	public String extraData = "";
	Context context;

	/**
	 * Shared with the client delegate: setupWebView stores the progress bar, WebView and toolbar
	 * here, and resume and the UI tasks read them back.
	 */
	CustomServiceWebViewClientDelegete.WapViewHolder viewHolder = new CustomServiceWebViewClientDelegete.WapViewHolder();
	/**
	 * Set when the cookie dialog is first built; StartButtonClickListener reads its text as the
	 * URL to load.
	 */
	EditText inputEditText = null;
	/**
	 * Stays null with the attribute-set constructor, in which case sendMessage drops every
	 * message.
	 */
	private Handler handler;
	/**
	 * Loaded by DelayedLoadRunnable and handed to the client delegate; empty when the view is
	 * built from layout attributes.
	 */
	private String initialUrl = "";
	private Boolean showLoading = true;// 页面显示加载时是否显示Loading进度条
	ProgressBar progressBar;

	private View rootView;

	public CustomServiceChatWebView(Context context, Handler uiHandler, String url) {
		super(context);
		this.context = context;
		handler = uiHandler;
		this.initialUrl = url;
		CookieSyncManager.createInstance(context.getApplicationContext());
	}

	public CustomServiceChatWebView(Context context, Handler uiHandler, String url, boolean showLoading) {
		super(context);
		this.context = context;
		handler = uiHandler;
		this.initialUrl = url;
		this.showLoading = showLoading;
		CookieSyncManager.createInstance(context.getApplicationContext());
	}

	/**
	 * Leaves handler null and initialUrl empty; showLoading keeps its default of true.
	 */
	public CustomServiceChatWebView(Context context, AttributeSet attr, int arg0) {
		super(context, attr, arg0);
		this.context = context;
		CookieSyncManager.createInstance(context.getApplicationContext());
	}

	/**
	 * The new Handler binds to the calling thread's Looper, so this must be called from a thread
	 * that has one, such as the main thread; after delayTime milliseconds it loads initialUrl
	 * through loadUrl.
	 */
	public void runDelayed(long delayTime) {
		Handler handler = new Handler();
		handler.postDelayed(new DelayedLoadRunnable(this), delayTime);
	}

	/**
	 * Needs setupWebView first, since progressBar is only assigned there.
	 */
	public void updateProgress(int newProgress) {
		WebHttpHooker.onProgressChanged(webView, newProgress);
		progressBar.setProgress(newProgress);
	}

	private CustomServiceWebViewFunctionCallBack functionCallBack;

	public void setFunctionCallBack(CustomServiceWebViewFunctionCallBack callBack) {
		this.functionCallBack = callBack;
	}

	/**
	 * Ignored when called before setupWebView, as webView is still null then.
	 */
	public void setChromeClient(WebChromeClient chromeClient) {
		if (webView != null) {
			webView.setWebChromeClient(chromeClient);
		}
	}

	/**
	 * Cookies are synced before the load so the first request carries them; the query string is
	 * acted on only after the load has been started.
	 */
	public void loadUrl(String url) {
		CustomServiceChatWebView.syncCookies(context, url);
		WebHttpHooker.addHeaders(webView);
		WebviewInstrumentation.loadUrl(webView, url);
		applyUrlParams(url);

	}

	private void applyUrlParams(final String url) {
		if (!TextUtils.isEmpty(url)) {
			String queryString = url.substring(url.indexOf("?")
					+ "?".length());
			String[] queryParam = queryString.split("&");
			Map<String, String> paramMap = new HashMap<String, String>();
			String key = null;
			String value = null;
			if (queryParam != null) {
				for (String param : queryParam) {
					if (!TextUtils.isEmpty(param)) {
						// Only the first "=" splits, so "a=b=c" yields key "a" and value "b=c"; a
						// pair with no "=" or starting with "=" is skipped, and a repeated key
						// keeps its last value.
						int index = param.indexOf("=");
						if (index != -1 && index != 0) {
							key = param.substring(0, index);
							value = param.substring(index + "=".length());
							if (!TextUtils.isEmpty(key)) {
								paramMap.put(key, value);
							}
						}

					}
				}
			}
			// ////////////解析完成/////////////////////
			if (paramMap != null) {
				// 工具条显现
				String has_toolbar = paramMap.get("toolbarstatus");
				// Each key check casts context to Activity, so context must be an Activity; if it
				// is finishing, the method returns at once and every later key is left unhandled.
				if (has_toolbar != null) {
					if (context == null
							|| ((Activity) context).isFinishing()) {
						return;
					}
					if (functionCallBack != null) {
						functionCallBack.updateToolbarStatus(has_toolbar);
					}
				}
				// 工具条分享控制

				String has_fx = paramMap.get("toolbarshare");
				if (has_fx != null) {
					if (context == null
							|| ((Activity) context).isFinishing()) {
						return;
					}
					// The toolbarshare value and the two title bar values go to the UI handler as
					// messages with fixed what codes, not through functionCallBack.
					sendMessage(
							14528,
							has_fx);
				}
				// 工具条背景色
				String color = paramMap
						.get("toolbarcolor");
				if (color != null) {
					if (context == null
							|| ((Activity) context).isFinishing()) {
						return;
					}
					if (functionCallBack != null) {
						functionCallBack.updateToolbarColor(color);
					}
				}
				// 头部显现控制
				String has_header = paramMap.get("titlebarstatus");
				if (has_header != null) {
					if (context == null
							|| ((Activity) context).isFinishing()) {
						return;
					}
					sendMessage(14519,
							has_header);
				}

				// 更新标题字体颜色
				String header_color = paramMap.get("titlebarcolor");
				if (header_color != null) {
					if (context == null
							|| ((Activity) context).isFinishing()) {
						return;
					}
					sendMessage(14520,
							header_color);
				}

				// 显示菊花控制
				String has_spinner = paramMap.get("spinnerstatus");
				if (has_spinner != null) {
					if (context == null
							|| ((Activity) context).isFinishing()) {
						return;
					}
					if (functionCallBack != null) {
						functionCallBack.updateProgressStatus(has_spinner);
					}
				}

				// 是否开启动画控制
				String has_appearance = paramMap.get("appearance");
				if (has_appearance != null) {
					if (context == null
							|| ((Activity) context).isFinishing()) {
						return;
					}
					if (functionCallBack != null) {
						functionCallBack
								.updateAppearanceAnim(has_appearance);
					}
				}

				String is_bounce = paramMap.get("bounce");
				if (is_bounce != null) {
					if (context == null
							|| ((Activity) context).isFinishing()) {
						return;
					}
					if (functionCallBack != null) {
						functionCallBack.bounceEnable(is_bounce);
					}
				}

			}
		}

	}

	/**
	 * Replaces everything in contentView with the inflated layout sized to match the parent, then
	 * sets up the WebView, its client and its listeners; it must run before anything is loaded.
	 */
	public void setupWebView(Activity activity, String url, LinearLayout contentView,
							 IWebViewNotify webNotify) {
		contentView.setOrientation(LinearLayout.VERTICAL);

		rootView = LayoutInflater.from(activity).inflate(R.layout.custom_service_web_view, null);
		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentView.removeAllViews();
		contentView.addView(rootView, rootLayoutParams);
		progressBar = (ProgressBar) rootView.findViewById(R.id.webview_loading_bar);
		Drawable drawable = getResources().getDrawable(R.drawable.custom_web_progressbar);
		progressBar.setProgressDrawable(drawable);
		progressBar.setProgress(0);
		viewHolder.webview_loading_bar = progressBar;
		webView = (WebView) rootView.findViewById(R.id.wapView);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// initialScale starts at 0, so the scale is set only when it holds a positive width
		// baseline, which also keeps computeInitialScale from dividing by zero.
		if (initialScale > 0) { //非0的初始缩放比，则自动适配比例
			webView.setInitialScale(computeInitialScale(activity, initialScale));
		}
		viewHolder.webView = webView;
		viewHolder.toolbar = (LinearLayout) rootView.findViewById(R.id.buttom_view);
		// This cache mode is replaced just below: LOAD_DEFAULT when a network is available,
		// cache-first when offline.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		//开启DOM storage
		webView.getSettings().setDomStorageEnabled(true);
		if (LoginHelper.isNetworkAvailable(this.context)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// The same private "database" directory holds both the web database and the geolocation
		// data.
		String appCachePath = context.getDir("database", Context.MODE_PRIVATE).getPath();
		// 打开数据库缓存开关
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath(appCachePath);
		// 启用地理定位
		webView.getSettings().setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webView.getSettings().setGeolocationDatabasePath(appCachePath);
		webView.getSettings().setDomStorageEnabled(true);

		// A RuntimeException from the zoom-controls call only prints a stack trace, and setup
		// continues.
		try {
			webView.getSettings().setBuiltInZoomControls(true);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// The delegate gets the filled view holder, so the progress bar and toolbar it drives are
		// the ones inflated above.
		clientDelegate = new CustomServiceWebViewClientDelegete(activity, viewHolder, webNotify, initialUrl, showLoading);
		webView.setWebViewClient(clientDelegate);
		webView.setOnLongClickListener(new WebViewLongClickListener(this));
		webView.setOnTouchListener(new WebViewTouchListener(this));
	}
	private int initialScale = 0;
	/**
	 * Returns the display width as a percentage of deviceWidthDef, truncated toward zero: a
	 * 1080-pixel display with deviceWidthDef 720 gives 1080 / 720 = 1.5, times 100 = 150.
	 */
	protected int computeInitialScale(Activity activity, int deviceWidthDef/*设备宽度的初始化值*/ ) {
		webView.setPadding(0, 0, 0, 0);
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int newDeviceWidth = display.getWidth();

		Double origPageWidth = new Double(deviceWidthDef);

		Double newGcf = new Double(newDeviceWidth).doubleValue()
				/ new Double(origPageWidth).doubleValue();
		double newNewGcf = newGcf.doubleValue() * 100;
		return Double.valueOf(newNewGcf).intValue();
	}

	/**
	 * Any exception from the delegate is logged by its message rather than thrown.
	 */
	public void unregisterReceiver() {
		try {
			if (clientDelegate != null) {
				clientDelegate.unRegisterReceive();
			}
		} catch (Exception e) {
			AppLogger.getInstance().log("CustomServiceChatWebView", e.getMessage());
		}
	}

	/**
	 * Created lazily by showCookieDialog and dismissed by StartButtonClickListener.
	 */
	Dialog dialog;

	/**
	 * 显示当前的Cookie内容
	 */
	final void showCookieDialog() {
		String cookieStr = null;
		// The contents are filled only when the dialog is first created; later calls show it
		// unchanged, with the URL and cookies from that first time.
		if (dialog == null) {
			dialog = new Dialog(
					context, R.style.alarm_repeat_dialog);

			dialog.setContentView(R.layout.debug_cookie_dialog_layout);

			final TextView cookieTxt = (TextView) dialog.findViewById(R.id.cookie_txt);

			inputEditText = (EditText) dialog.findViewById(R.id.input_EditText);

			Button startBtn = (Button) dialog.findViewById(R.id.start_btn);
			startBtn.setOnClickListener(new StartButtonClickListener(this));


			CookieManager cookieManager = CookieManager.getInstance();
			// A null URL, as before any page has loaded, leaves both the input field and the
			// cookie text as laid out.
			String url = webView.getUrl();
			// 显示当前的Cookie
			if (url != null) {
				cookieStr = cookieManager.getCookie(url);
				if (inputEditText != null) {
					inputEditText.setText(url);
				}
			}
			if (cookieStr != null) {
				cookieTxt.setText(cookieStr);
			}
		}

		dialog.show();

	}


	/**
	 * Cookie sync failures are ignored so the WebView still resumes.
	 */
	public void resume() {
		try {
			// 同步cooie，让状态能记忆
			syncCookies(context, webView.getUrl());
		} catch (Exception e) {

		}
		try { // 调用WebView的OnResume方法,会有异常产生
			// onResume is looked up and invoked by reflection; any exception only prints a stack
			// trace.
			Method onResume = webView.getClass().getMethod("onResume");
			onResume.invoke(webView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 如果有回调，则调用JS去通知事件已经处理过
		if (!TextUtils.isEmpty(viewHolder.callback) && isCallbackName(viewHolder.callback)) {
			String cbUrl = "";
			if (LoginHelper.isLoggedIn(context)) {
				cbUrl  = "javascript:"+viewHolder.callback+"("+ new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid","0")+")";
			} else {
				cbUrl = "javascript:"+viewHolder.callback+"(0)";
			}
			WebviewInstrumentation.loadUrl(webView, cbUrl);
		}
	}


	/**
	 * Like resume, reaches onPause by reflection, but here every exception is dropped silently.
	 */
	public void pauseWebView() {
		try { // 调用WebView的onPause()暂停,会有异常产生
			Method onPause = webView.getClass().getMethod("onPause");
			onPause.invoke(webView, (Object[]) null);
		} catch (Exception e) {
		}
	}

	private static final String TAG = CustomServiceChatWebView.class
			.getSimpleName();

	// 同步webview中cookie的数据
	public static void syncCookies(Context context, String url) {
		// An empty or malformed URL is only logged, and no cookie is touched.
		if (TextUtils.isEmpty(url)) {
			AppLogger.getInstance().e(TAG, "url is not valid");
		} else {
			if (!URLUtil.isValidUrl(url)) {
				AppLogger.getInstance().e(TAG, "url is not valid");
			} else {
				CookieSyncManager.createInstance(context
						.getApplicationContext());

				CookieManager cookieManager = CookieManager.getInstance();
				// When the context is a CustomServiceChatWebActivity whose shouldClearCookies flag
				// is set, every cookie is removed once and the flag is cleared, so the next sync
				// keeps existing cookies.
				if (context != null
						&& context instanceof CustomServiceChatWebActivity) {
					if (((CustomServiceChatWebActivity) context).shouldClearCookies) {
						// 全件破棄する
						cookieManager.removeAllCookie();
						((CustomServiceChatWebActivity) context).shouldClearCookies = false;
					}
				}
				cookieManager.setAcceptCookie(true);
				Map<String, String> cookies = HttpCookieManager
						.getCookies(context);
				AppLogger.getInstance().log(TAG,
						"start synCookies:" + cookieManager.getCookie(url));
				// Stored cookies are written only when the map is non-empty; the sync below runs
				// either way.
				if (cookies != null && !cookies.isEmpty()) {
					// Each pair becomes its own "key=value; domain=selrelor.example;path=/" cookie on
					// url.
					for (String key : cookies.keySet()) {
						StringBuilder cookie = new StringBuilder();
						cookie.append(key);
						cookie.append("=");
						cookie.append(cookies.get(key));
						cookie.append("; ");
						cookie.append("domain=selrelor.example;path=/");
						cookieManager.setCookie(url, cookie.toString());
					}
				}
				AppLogger.getInstance().log(TAG,
						"synCookies finish:" + cookieManager.getCookie(url));
				// Flushes the cookie changes made above to persistent storage.
				CookieSyncManager.getInstance().sync();
			}
		}
	}

	/**
	 * context must be a SelreLorBaseActivity. The work is posted to its UI thread.
	 */
	public void postToUiThread(String result) {
		((SelreLorBaseActivity) context).runOnUiThread(new UiStringTask(this, result));
	}

	/**
	 * As with postToUiThread, context must be a SelreLorBaseActivity; the argument is handed to
	 * UiUrlTask, which applies it as the toolbar colour on the UI thread.
	 */
	public void loadUrlOnUiThread(String url) {
		((SelreLorBaseActivity) context).runOnUiThread(new UiUrlTask(this, url));
	}

	/**
	 * Works on the WebView kept in the view holder, so setupWebView must have run.
	 */
	public void setOverScrollEnabled(boolean enable){
		if(enable){
			viewHolder.webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		}else{
			viewHolder.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	/**
	 * context must be a SelreLorBaseActivity; the progress bar is shown or hidden on its UI
	 * thread.
	 */
	public void setLoadingVisible(boolean visible){
		((SelreLorBaseActivity) context).runOnUiThread(new UiBooleanTask(this, visible));
	}

	/**
	 * Accepts only identifiers joined by dots, each starting with a letter, "_" or "$":
	 * "app.onPay" and "$cb" match, while "1cb", "cb()" and "a..b" do not.
	 */
	private static boolean isCallbackName(String name) {
		return name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
	}

	/**
	 * Does nothing when no UI handler was given; otherwise the string travels as the message's
	 * obj.
	 */
	private void sendMessage(int what, String objStr) {
		if (handler != null) {
			Message message = new Message();
			message.what = what;
			message.obj = objStr;
			handler.sendMessage(message);
		}
	}

	/**
	 *
	 * js回调方法，true传1，false传0
	 *
     */
	public String jsCallback = "";
	/**
	 * Only a non-empty name that passes isCallbackName is called.
	 */
	public void notifyJsCallback(boolean payResult) {
		if(!TextUtils.isEmpty(jsCallback) && isCallbackName(jsCallback)) {
			if (payResult) {
				WebviewInstrumentation.loadUrl(webView, "javascript:" + jsCallback + "(1)");
			} else {
				WebviewInstrumentation.loadUrl(webView, "javascript:" + jsCallback + "(0)");
			}
		}
	}




	/**
	 * Posted by runDelayed; loads initialUrl through loadUrl, so cookies are synced and query
	 * parameters applied as for any other load.
	 */
	static class DelayedLoadRunnable implements Runnable {
		final CustomServiceChatWebView view;

		DelayedLoadRunnable(CustomServiceChatWebView view) {
			this.view = view;
		}

		@Override
		public void run() {
			view.loadUrl(view.initialUrl);
		}
	}

	/**
	 * In debug builds a long press shows the page's cookies.
	 */
	static class WebViewLongClickListener implements View.OnLongClickListener {
		final CustomServiceChatWebView view;

		WebViewLongClickListener(CustomServiceChatWebView view) {
			this.view = view;
		}

		@Override
		public boolean onLongClick(View v) {
			if (ApiConfig2.isDebug) {
				view.showCookieDialog();
			}
			// Returns false so the WebView's own long-press handling still runs.
			return false;
		}
	}

	/**
	 * Gives the page focus on touch, so its inputs can take the keyboard.
	 */
	static class WebViewTouchListener implements View.OnTouchListener {
		final CustomServiceChatWebView view;

		WebViewTouchListener(CustomServiceChatWebView view) {
			this.view = view;
		}

		@Override
		public boolean onTouch(View v, android.view.MotionEvent event) {
			if ((event.getAction() == android.view.MotionEvent.ACTION_DOWN
					|| event.getAction() == android.view.MotionEvent.ACTION_UP) && !v.hasFocus()) {
				v.requestFocus();
			}
			// Returns false so the touch still reaches the WebView for scrolling and clicks.
			return false;
		}
	}

	/**
	 * Loads the address typed into the cookie dialog.
	 */
	static class StartButtonClickListener implements View.OnClickListener {
		final CustomServiceChatWebView view;

		StartButtonClickListener(CustomServiceChatWebView view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// An empty field shows a toast and keeps the dialog open; otherwise the URL is loaded
			// directly, without cookie sync or query handling, and the dialog is dismissed.
			String url = view.inputEditText.getText().toString();
			if (TextUtils.isEmpty(url)) {
				ToastUtil.makeText(view.context, "url不能为空", Toast.LENGTH_SHORT).show();
			} else {
				WebviewInstrumentation.loadUrl(view.webView, url);
				view.dialog.dismiss();
			}
		}
	}

	/**
	 * The page's toolbar: "show" shows it, "hidden" hides it.
	 */
	static class UiStringTask implements Runnable {
		final CustomServiceChatWebView view;
		final String status;

		UiStringTask(CustomServiceChatWebView view, String status) {
			this.view = view;
			this.status = status;
		}

		@Override
		public void run() {
			// Does nothing before setupWebView has found the toolbar; values other than "show" and
			// "hidden" leave it as it is.
			if (view.viewHolder.toolbar == null) {
				return;
			}
			if ("show".equals(status)) {
				view.viewHolder.toolbar.setVisibility(View.VISIBLE);
			} else if ("hidden".equals(status)) {
				view.viewHolder.toolbar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The page's toolbar colour, in hex with or without its "#".
	 */
	static class UiUrlTask implements Runnable {
		final CustomServiceChatWebView view;
		final String color;

		UiUrlTask(CustomServiceChatWebView view, String color) {
			this.view = view;
			this.color = color;
		}

		@Override
		public void run() {
			if (view.viewHolder.toolbar != null && !TextUtils.isEmpty(color)) {
				// A missing "#" is added, so "ff0000" and "#ff0000" both give red;
				// Color.parseColor throws IllegalArgumentException on text it cannot parse.
				view.viewHolder.toolbar.setBackgroundColor(android.graphics.Color.parseColor(color.startsWith("#") ? color : "#" + color));
			}
		}
	}

	/**
	 * Runs on the UI thread for setLoadingVisible. It shows or hides the progress bar, using GONE
	 * so the bar takes no space, and does nothing before setupWebView.
	 */
	static class UiBooleanTask implements Runnable {
		final CustomServiceChatWebView view;
		final boolean visible;

		UiBooleanTask(CustomServiceChatWebView view, boolean visible) {
			this.view = view;
			this.visible = visible;
		}

		@Override
		public void run() {
			if (view.progressBar != null) {
				view.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}
	}
}
