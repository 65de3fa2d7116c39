/*
 * Runs a third-party login inside a WebView and turns the site's final status redirect into stored
 * login data. initPages reads the bind type and auth URL from the intent, sets the title,
 * configures the WebView and installs AuthWebViewClient. It then shows the progress dialog and
 * starts OAuthAuthUrlRunnable on a background thread. The client watches every page start and
 * parses the query of the first ext_connect_status address. On success it writes account and tk
 * into the HTTPHEAD settings and sends message 222 to the handler; need_bind sends 283. In both
 * cases it stops the real page and shows statusMessage in its place.
 */
package com.jm.android.selrelor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sina.weibo.sdk.utils.Utility;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

public class OAuthV2ForLoginActivity extends SelreLorBaseActivity {

	WebView webView;
	AuthWebViewClient webViewClient;
	/**
	 * Flags and views that are not set in this class's code; authUrlView shows pendingAuthUrl as
	 * it stands when initPages runs.
	 */
	boolean pageLoading = true;
	TextView authUrlView;
	String pendingAuthUrl;
	private TextView titleView;
	String bindType;
	String authUrl;
	String from;
	/**
	 * Receives message 222 (login stored) and message 283 (binding needed) from AuthWebViewClient.
	 */
	Handler handler = new OAuthLoginHandler(this);
	/**
	 * Text that replaces the status page once it is parsed; the failed branch swaps it for an
	 * authentication-failed text.
	 */
	String statusMessage = "正在请求示例商城服务器与示例商城帐号绑定...";

	/**
	 * Stops the WebView when the status address comes back and reports the outcome instead of
	 * loading that page.
	 */
	class AuthWebViewClient extends NBSWebViewClient {

		/**
		 * Counts status pages handled by this client; the check against 1 means only the first
		 * status redirect is parsed, and later ones load normally.
		 */
		private int statusHandled = 0;
		/**
		 * Cleared only after a status page parses without an exception; it is reset to true at the
		 * start of each callback and again after use.
		 */
		boolean shouldLoad = true;
		boolean statusParsed = false;
		boolean statusReceived = false;
		boolean finishedFlag = false;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			try {
				// Reset on every page start so a stop from an earlier page does not carry over.
				shouldLoad = true;
				// Starts a background thread for every page start, including the status page.
				handlePageUrl(url);
				// the query carries the login token, so only the address part is logged
				String loggedUrl = url.split("[?#]", 2)[0];
				Logger.getInstance().log("TAG", "--url:" + loggedUrl);
				// indexOf must be above 0, so the marker cannot sit at the very start of the
				// string; a full URL begins with its scheme, so a real match always passes.
				if (url.indexOf("i/MobileWap/ext_connect_status/") > 0 && statusHandled < 1) {
					statusHandled++;
					try {
						// The status, account and tk values are read from the query of the
						// redirect URL.
						Bundle values = Utility.parseUrl(url);
						String status = values.getString("status");
						if ("success".equalsIgnoreCase(status)) {
							statusReceived = true;
							// the login is kept where the app reads it (the HTTPHEAD settings)
							SettingManager head = new SettingManager(OAuthV2ForLoginActivity.this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
							String account = values.getString("account");
							if ("account".equalsIgnoreCase("account") && account != null && account.length() > 0) {
								// The account is URL-encoded before it is stored, while tk is
								// stored as received; empty or missing values leave the old
								// settings untouched.
								head.putString("account", URLEncoder.encode(account));
							}
							String token = values.getString("tk");
							if ("tk".equalsIgnoreCase("tk") && token != null && token.length() > 0) {
								head.putString("tk", token);
							}
							handler.sendMessage(handler.obtainMessage(222));
						} else if ("need_bind".equalsIgnoreCase(status)) {
							statusReceived = true;
							handler.sendMessage(handler.obtainMessage(283));
						} else {
							// Any status other than success or need_bind still counts as received;
							// only "failed" changes the text shown.
							if ("failed".equalsIgnoreCase(status)) {
								statusMessage = "认证失败";
								statusReceived = true;
							} else {
								statusReceived = true;
							}
						}
						// Reached only if parsing did not throw; after an exception the page
						// neither goes through super nor gets stopped.
						shouldLoad = false;
						statusParsed = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Pages that are not the status page, or any status page after the first, take
					// the normal client path.
					super.onPageStarted(view, url, favicon);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Replaces the status page with statusMessage as plain HTML with no base URL. The
			// progress dialog shown here is closed by onPageFinished.
			if (!shouldLoad) {
				shouldLoad = true;
				view.stopLoading();
				if (statusParsed) {
					showProgressDialog();
					view.getSettings().setDefaultTextEncodingName("UTF-8");
					view.loadDataWithBaseURL(null, statusMessage, "text/html", "UTF-8", "");
					if (!statusReceived) {
						cancelProgressDialog();
						finish();
					}
				}
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Closes the dialog opened in initPages or in the status branch once any page,
			// including the inline message, finishes.
			cancelProgressDialog();
		};
	}

	private TextView backButton;

	@Override
	public void initPages() {
		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.title);
		authUrlView = (TextView) findViewById(R.id.tv_authurl);
		authUrlView.setText(pendingAuthUrl);
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		from = getIntent().getStringExtra("from");
		bindType = getIntent().getStringExtra("bind");
		authUrl = getIntent().getStringExtra("auth_url");
		if ("sina".equals(bindType) || "sina_weibo".equals(bindType)) {
			titleView.setText("新浪微博登录示例商城");
		} else if ("qqconnect".equals(bindType) || "qq".equals(bindType)) {
			titleView.setText("QQ账号登录示例商城");
		} else if ("alipay".equals(bindType)) {
			titleView.setText("支付宝账号登录示例商城");
		} else if ("renren".equals(bindType)) {
			titleView.setText("人人网账号登录示例商城");
		}

		try {
			webView.clearCache(true);
			WebSettings webSettings = webView.getSettings();

			webSettings.setJavaScriptEnabled(true);
			// 支持缩放
			webSettings.setSupportZoom(true);

			webView.setHorizontalScrollBarEnabled(true);// 设置有滚动条的属性
			webView.setHorizontalScrollbarOverlay(true);// 滚动条覆盖在内容上

			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// 设置出现缩放工具
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(true);
			// Opens the page at 10 percent scale, used together with the wide viewport and zoom
			// controls set above.
			webView.setInitialScale(10);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		// Shown before the client is attached and the auth URL fetch starts; the first
		// onPageFinished hides it.
		showProgressDialog();
		webViewClient = new AuthWebViewClient();
		webView.setWebViewClient(webViewClient);

		fetchAuthUrl();
	}

	private void fetchAuthUrl() {
		new Thread(new OAuthAuthUrlRunnable(this)).start();
	}

	public static OAuthV2ForLoginActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the static reference already exists while the base class
		// sets up the page.
		instance = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		cancelProgressDialog();
		super.onDestroy();
	}

	@Override
	protected void onClickListener(int viewId) {
		if (viewId == R.id.back) {
			finish();
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.oauth_layout;
	}

	@Override
	public int setModelId() {
		return 0;
	}

	public static String weiboApiUrl = "https://api.weibo.com/2/";

	public static String qzoneRequestTokenUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_request_token";
	public static String qzoneAuthorizeUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authorize";
	public static String qzoneTokenUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_token";
	public static String qzoneAuthenticateUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authenticate";

	/**
	 * The url argument is not handed to the runnable; each call starts a new thread with only this
	 * activity.
	 */
	public void handlePageUrl(String url) {
		new Thread(new OAuthPageUrlRunnable(this)).start();
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
