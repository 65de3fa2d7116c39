/*
 * Runs a WebView-based third-party account login for the "sina" or "qqconnect" bind type, reading
 * that type and a "from" value from the launching intent. initPages sets up the full-screen
 * window, title, back button and WebView, shows a progress dialog, installs an OAuthWebViewClient
 * and starts a RequestTokenTask on a new thread. Later steps run through startAuthorize and
 * startAccessToken, each on its own new thread. The helper classes reach this activity's private
 * state through the static get/set pairs, which take the activity as an argument, except the
 * SinaClient, which is one static value shared by every instance.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import sina.OAuthConstant;
import sina.RequestToken;
import sina.Weibo;

import unnamed.AccessTokenTask;
import unnamed.AuthorizeTask;
import unnamed.OAuthLoginHandler;
import unnamed.OAuthWebViewClient;
import unnamed.RequestTokenTask;
import unnamed.SinaClient;

public class OAuthForLoginActivity extends SelreLorBaseActivity {
	/**
	 * Set in onCreate to the most recently created activity, so other classes can reach it without
	 * holding a reference.
	 */
	public 	static OAuthForLoginActivity instance = null;
	public static String weiboApiBase = "https://api.weibo.com/2/";
	private	OAuthConstant oAuthConstant;
	private RequestToken requestToken;
	private Weibo weibo;
	private boolean firstLoad = true;
	private String oauthToken;
	/**
	 * Static, unlike the other token fields, so a client stored by one instance is what every
	 * later instance's getSinaClient returns.
	 */
	private static SinaClient sinaClient;
	private WebView webView;
	private String fromSource;
	private String bindType;
	public static String qzoneRequestTokenUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_request_token";
	public static String qzoneAuthorizeUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authorize";
	public static String qzoneAccessTokenUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_token";
	public static String qzoneAuthenticateUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authenticate";
	
	/**
	 * Built during field initialisation with this activity and exposed to helper classes through
	 * getHandler.
	 */
	private Handler handler = new OAuthLoginHandler(this);
	private TextView titleView;
	private TextView backButton;
	@Override
	public void initPages() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		webView = (WebView)findViewById(R.id.add_shop_webview);
		titleView = (TextView)findViewById(R.id.titleView);
		backButton = (TextView)findViewById(R.id.return_btn);
		backButton.setOnClickListener(this);
		fromSource = getIntent().getStringExtra("from");
		bindType = getIntent().getStringExtra("bind");
		// Any other bind value, including a missing extra, leaves the title as the layout defines
		// it.
		if("sina".equals(bindType)){
			titleView.setText("新浪微博登录示例商城");
		}else if("qqconnect".equals(bindType)){
			titleView.setText("QQ账号登录示例商城");
		}
		// Only WebView configuration is guarded; a RuntimeException here is printed and the flow
		// still goes on to the progress dialog and the token request.
		try{
		webView.clearCache(true); 
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setBuiltInZoomControls(true);
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		showProgressDialog();
		// Installed before the token request starts, so the WebView already has this client when
		// the background tasks drive it.
		webView.setWebViewClient(new OAuthWebViewClient(this));
		requestRequestToken();
	}

	private void requestRequestToken(){
		// The task runs on a plain new thread so its work stays off the UI thread; a new thread is
		// made on every call.
		new Thread(new RequestTokenTask(this)).start();
	}
	
	@Override
	public int setLayoutId() {
		return R.layout.addshoplayout;
	}

	@Override
	public int setModelId() {
		return 0;
	}

	/**
	 * Public so the flow's helper classes can start the authorize step once a request token has
	 * been stored.
	 */
	public void startAuthorize() {
		new Thread(new AuthorizeTask(this)).start();
	}

	public void startAccessToken() {
		new Thread(new AccessTokenTask(this)).start();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void onClickListener(int id) {
		switch(id){
		case R.id.return_btn:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Static accessors like this take the activity explicitly so helper classes can read private
	 * fields; each setter returns the value it just stored.
	 */
	public static boolean isFirstLoad(OAuthForLoginActivity activity){
		return activity.firstLoad;
	}

	public static Weibo setWeibo(OAuthForLoginActivity oAuthForLoginActivity,Weibo weibo){
		oAuthForLoginActivity.weibo = weibo;
		return oAuthForLoginActivity.weibo;
	}

	public static RequestToken setRequestToken(
			OAuthForLoginActivity oAuthForLoginActivity, RequestToken requestToken) {
		oAuthForLoginActivity.requestToken = requestToken;
		return oAuthForLoginActivity.requestToken;
	}

	public static OAuthConstant setOAuthConstant(
			OAuthForLoginActivity oAuthForLoginActivity,
			OAuthConstant oAuthConstant) {
		oAuthForLoginActivity.oAuthConstant = oAuthConstant;
		return oAuthForLoginActivity.oAuthConstant;
	}

	public static String setOauthToken(OAuthForLoginActivity oAuthForLoginActivity,String oauthToken){
		oAuthForLoginActivity.oauthToken = oauthToken;
		return oAuthForLoginActivity.oauthToken;
	}
	
	public static SinaClient setSinaClient(SinaClient sinaClient){
		OAuthForLoginActivity.sinaClient = sinaClient;
		return OAuthForLoginActivity.sinaClient;
	}
	
	public static OAuthConstant getOAuthConstant(OAuthForLoginActivity oAuthForLoginActivity) {
		return oAuthForLoginActivity.oAuthConstant;
	}

	public static RequestToken getRequestToken(OAuthForLoginActivity oAuthForLoginActivity) {
		return oAuthForLoginActivity.requestToken;
	}
	
	public static Weibo getWeibo(OAuthForLoginActivity oAuthForLoginActivity){
		return oAuthForLoginActivity.weibo;
	}
	
	public static Handler getHandler(OAuthForLoginActivity oAuthForLoginActivity){
		return oAuthForLoginActivity.handler;
	}
	
	public static SinaClient getSinaClient(){
		return OAuthForLoginActivity.sinaClient;
	}

	public static String getOauthToken(OAuthForLoginActivity oAuthForLoginActivity) {
		return oAuthForLoginActivity.oauthToken;
	}

	public static WebView getWebView(OAuthForLoginActivity activity) {
		return activity.webView;
	}

	public static String getBindType(OAuthForLoginActivity activity){
		return activity.bindType;		
	}
}
