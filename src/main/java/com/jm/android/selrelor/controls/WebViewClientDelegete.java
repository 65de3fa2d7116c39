/*
 * Intercepts navigation in an embedded WebView. Media links open in an external viewer, APK links
 * go to a download service, in-app scheme links go to a router, and other non-http schemes become
 * parsed intents. Handling a scheme link also registers a broadcast receiver: after login or
 * registration it reloads a URL or runs script in the holder's WebView, and unRegisterReceive
 * undoes that registration. Page start and finish post messages to a Handler, which updates the
 * holder's toolbar and notifies IWebViewNotify. Cookies are synced before each navigation and page
 * start unless disabled at construction.
 */
package com.jm.android.selrelor.controls;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.handler.MagicListHandler;
import com.jm.android.selrelor.service.DownloadService;
import com.jm.android.selrelor.social.activity.UpdateActivity;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.dns.JMHostNameResolver;
import com.selrelor.h5.container.view.JMWebView;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewClientDelegete extends JMWebView.JMWebViewClient {

	public static final String ACTION_LOGIN_OR_REGISTER_SUCCESS = "ACTION_LOGIN_OR_REGISTER_SUCCESS";
	public static final String INTENT_LOGIN_OR_REGISTER_CALLBACK = "INTENT_LOGIN_OR_REGISTER_CALLBACK";

	private static final int MSG_PAGE_FINISH = 0;
	private static final int MSG_PAGE_START = 1;

	/**
	 * Handled in mWebViewClientDelegeteHandler; for MSG_MAGIC_SUCCESS, msg.obj must be a
	 * MagicListHandler.
	 */
	private static final int MSG_MAGIC_SUCCESS = 7;
	private static final int MSG_MAGIC_FAIL = 8;
	private static final int MSG_MAGIC_ERROR = 9;
	private static final String TAG = "WebViewClientDelegete";
	private static final String WX_DOMIN4JIEDIAN = "wx.gardatec.com/cgi-bin/mmpayweb-bin";
	/**
	 * Shown by the fail and error messages; when empty it is replaced with a default text that
	 * then stays stored here.
	 */
	protected String m_sMessage =""; //魔盒错误信息
	IWebViewNotify iWebViewNotifydelegate = null;
	Activity mContext;
	/**
	 * Passed unchanged as the last argument of UrlSchemeRouter.dispatch.
	 */
	private String loadedWebViewUrl = "";
	private boolean needSetCookie = true;
	/**
	 * 当前的wapframe
	 */
	WapViewHolder wapViewHolder;
	private WebViewClientDelegete(Activity mContext){
		super(mContext);
	}
	/**
	 * Same as the five-argument constructor with needSetCookie set to true.
	 */
	public WebViewClientDelegete(Activity mContext, WapViewHolder wapViewHolder,IWebViewNotify iWebViewNotifydelegate,String loadedWebViewUrl)
	{
		this(mContext, wapViewHolder,iWebViewNotifydelegate,loadedWebViewUrl,true);
		this.mContext = mContext;
		if (null != this.mContext) {
			CookieSyncManager.createInstance(this.mContext.getApplicationContext());
		}
	}

	public WebViewClientDelegete(Activity mContext, WapViewHolder wapViewHolder,IWebViewNotify iWebViewNotifydelegate,String loadedWebViewUrl, boolean needSetCookie) {
		super(mContext);
		this.mContext = mContext;
		this.iWebViewNotifydelegate = iWebViewNotifydelegate;
		this.wapViewHolder = wapViewHolder;
		this.loadedWebViewUrl = loadedWebViewUrl;
		this.needSetCookie = needSetCookie;
		if (null != mContext) {
			CookieSyncManager.createInstance(this.mContext.getApplicationContext());
		}
	}

	private String isH5Im(String url) {
		String realUrl = null;
		try {
			Pattern pattern = Pattern.compile("jumeimall://page/web\\?url=(.*)");
			Matcher matcher = pattern.matcher(url);
			if (matcher.find()) {
				String param = matcher.group(1);
				if (!TextUtils.isEmpty(param)) {
					realUrl = URLDecoder.decode(param,"utf-8");
				} else {
					return null;
				}
				boolean isH5Im = realUrl.contains("im=h5");
				if (isH5Im) {
					return realUrl;
				}
				return null;
			}
		} catch (Exception e) {
			Log.e(TAG,"im解析url失败,url="+url);
		}
		return null;
	}

	private Map<String,String> tempCookieMap = new HashMap<String, String>();
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Return value: true means this client handled the URL and the WebView must not load it
		// itself.
		boolean b=false;
		String h5ImUrl = isH5Im(url);

		if (needSetCookie) {
			SelreLorCustomWebView.synCookies(mContext, url);
		}
		com.jm.android.jumeisdk.Logger.getInstance().log("WebViewClientDelegete","shouldOverrideUrlLoading,url="+url);

		// This is a substring test anywhere in the URL and is checked before the APK case, so
		// "a.mp4.html" also opens externally.
		if (url.indexOf(".3gp") != -1 || url.indexOf(".mp4") != -1 || url.indexOf(".flv") != -1){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			view.getContext().startActivity(intent);

			b = true;
		}else if (URLUtil.isNetworkUrl(url) && url.endsWith(".apk")) {
			//下载apk
			ToastUtil.makeText(mContext, "安装应用中，请按照顶部通知栏提示操作", Toast.LENGTH_LONG).show();
			// Both extras are read by DownloadService; the toast tells the user to follow the
			// notification.
			Intent intent = new Intent(mContext, DownloadService.class);
			intent.putExtra("url",url);
			intent.putExtra("FLAG_DOWNLOAD_NOW",true);
			mContext.startService(intent);
			b = true;
		}else {
			// H5 IM links are opened in the custom service page and return at once, skipping the
			// scheme and intent handling below.
			if (!TextUtils.isEmpty(h5ImUrl)) {
				Bundle bundle = new Bundle();
				bundle.putString("webview_url", h5ImUrl);
				Router.create("jumeimall://page/custom-h5-service").withExtras(bundle).start(mContext);
				return true;
			}else {
				if(UrlSchemeRouter.isSchemeUrl(url)) {
					UrlSchemeRouter.SchemeEntity target = UrlSchemeRouter.parseUrl(url);
					// parseUrl returns null for schemes this build cannot route, so the user is
					// told to update instead.
					if(target == null) {
						ToastUtil.makeText(mContext, "此链接无效或当前版本较低，请访问download.example下载最新版本！", Toast.LENGTH_LONG).show();
						return true;
					}

					// The receiver is registered on every scheme link handled here;
					// unRegisterReceive removes it.
					IntentFilter filter = new IntentFilter(ACTION_LOGIN_OR_REGISTER_SUCCESS);
					//注册receiver，用于等待登录或注册成功后返回执行原来想要执行的操作
					if (Build.VERSION.SDK_INT >= 33) {
						mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
					} else {
						// before Android 13: only a sender holding the app's signature permission (the app itself) reaches it
						mContext.registerReceiver(receiver, filter, mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
					}
					//按路由跳转，并取callback字段
					UrlSchemeRouter router = new UrlSchemeRouter(mContext);
					router.dispatch(target, "", false, -1, "", new JumpableImage(), loadedWebViewUrl);
					if(target.getParams().keySet().contains("callback")) {
						// Strips parentheses from the callback name, so "cb()" is stored as "cb"
						// on the holder.
						wapViewHolder.callback = target.getParams().get("callback").toString().replace("(", "").replace(")", "");
					}
					return true;
				}
				if (url.contains("http://xui.ptlogin2.qq.com/cgi-bin/xlogin") || url.contains("#") ||url.contains("http://") || url.contains("https://")){
					return b;
				}
				// The payment scheme needs its app. If the launch throws, the user gets a toast
				// and is sent to install the package named here, and the URL still counts as
				// handled.
				if(!TextUtils.isEmpty(url) && url.contains("weixin://wap/pay")){

					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} catch (Exception e) {
						ToastUtil.makeText(mContext, "请安装微信");
						UpdateActivity.installApp(mContext, "com.tencent.mm");
						e.printStackTrace();
					}
					return true;
				}
			}
			// Reached for the remaining non-http URLs. They are parsed as intent URIs, limited to
			// BROWSABLE activities, and have their component and selector cleared so only implicit
			// matching picks the target. Launch failures are only printed, and b stays true so the
			// WebView never tries to render the scheme.
			if (!TextUtils.isEmpty(url) && !url.startsWith("http:") && !url.startsWith("https:")) {
				try{
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					if (Build.VERSION.SDK_INT >= 15) {
						intent.setSelector(null);
					}
					mContext.startActivityIfNeeded(intent, -1);

				}catch (Exception e) {
					e.printStackTrace();
				}


				b = true;
			}
		}
		return b;
	}
	/**
	 * 解注册receiver
	 */
	public void unRegisterReceive() {
		// unregisterReceiver throws IllegalArgumentException if the receiver is not currently
		// registered, so call this only after a scheme link was handled.
		mContext.unregisterReceiver(receiver);
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// http URLs are reloaded in the holder's WebView, and "jumeimall" URLs are ignored.
			// Anything else runs as script, so "refresh()" becomes "javascript:refresh()".
			String url = intent.getStringExtra(INTENT_LOGIN_OR_REGISTER_CALLBACK);
			if(!TextUtils.isEmpty(url) && wapViewHolder != null) {
				if(url.startsWith("http")) {
					WebView webView = wapViewHolder.webView;
					if (webView instanceof WebView) {
						WebviewInstrumentation.loadUrl(webView, url);
					} else {
						webView.loadUrl(url);
					}
				}else if(!url.startsWith("jumeimall")) {
					WebView webView = wapViewHolder.webView;
					String url_new = "javascript:" + url;
					if (webView instanceof WebView) {
						WebviewInstrumentation.loadUrl(webView, url_new);
					} else {
						webView.loadUrl(url_new);
					}
				}
			}
		}
	};

	@Override
	public void onPageFinished(WebView view, String url) {
		// The UI update is posted to the handler instead of done inline, so toolbar changes run in
		// the handler's message order.
		view.requestFocus();
		mWebViewClientDelegeteHandler.sendEmptyMessage(MSG_PAGE_FINISH);

		Logger.getInstance().log("WebViewClientDelegete","onPageFinished,url="+url);

		// Recreates the cookie sync instance after each page, matching the constructors.
		CookieSyncManager.createInstance(mContext.getApplicationContext());
		CookieManager.getInstance();
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Cookies are synced before the superclass starts the load, so the request carries them.
		if (needSetCookie) {
			SelreLorCustomWebView.synCookies(mContext, url);
		}
		super.onPageStarted(view, url, favicon);
		mWebViewClientDelegeteHandler.sendEmptyMessage(MSG_PAGE_START);
	}

	/**
	 * Shared view state. The handler reads the buttons, drawables and WebView and flips
	 * isWebViewLoading, and shouldOverrideUrlLoading writes callback.
	 */
	public static class WapViewHolder{
		Drawable refresh_d;
		Drawable cancel_d;
		ImageButton refresh_btn;
		ImageButton back_btn;
		ImageButton forward_btn;
		String callback;
		
		LinearLayout toolbar;
		boolean isWebViewLoading = true;
		WebView webView;
		ProgressBar webview_loading_bar;

		WapViewHolder() {}
	}

	/**
	 * Created without a Looper argument, so it is bound to the looper of the thread that
	 * constructs this client, and all messages run there.
	 */
	private Handler mWebViewClientDelegeteHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case MSG_PAGE_START:{
					// While loading, the refresh button shows the cancel drawable; finish swaps it
					// back.
					if(null != wapViewHolder && null != wapViewHolder.refresh_btn && null != wapViewHolder.cancel_d) {
						wapViewHolder.isWebViewLoading = true;
						wapViewHolder.refresh_btn.setImageDrawable(wapViewHolder.cancel_d);
					}
					if (null != iWebViewNotifydelegate) {
						iWebViewNotifydelegate.doLoadStart();
					}
				}
				break;
				case MSG_PAGE_FINISH:{
					if(null != wapViewHolder && null != wapViewHolder.refresh_btn && null != wapViewHolder.cancel_d   && null != wapViewHolder.webView) {
						String url = wapViewHolder.webView.getUrl();
						try {
							// Back is enabled only with history and a non-empty current URL that
							// is not about:blank. A null back or forward button throws inside this
							// try and is caught, so the code below still runs.
							if(null != wapViewHolder.webView && wapViewHolder.webView.canGoBack() && url != null && url.length()>0 && url.indexOf("about:blank")<0) {
								wapViewHolder.back_btn.setEnabled(true);
							}else {
								wapViewHolder.back_btn.setEnabled(false);
							}
							if(wapViewHolder.webView.canGoForward()) {
								wapViewHolder.forward_btn.setEnabled(true);
							}else {
								wapViewHolder.forward_btn.setEnabled(false);
							}
						}catch (Exception e) {
							if (ApiConfig2.debugEnabled) {
								e.printStackTrace();
							}
						} 

						// Runs even if the button update failed, so the loading flag and icon
						// always reset once the finish branch's null checks pass.
						wapViewHolder.isWebViewLoading = false;
						wapViewHolder.refresh_btn.setImageDrawable(wapViewHolder.refresh_d);
					}

					if (null != iWebViewNotifydelegate) {
						iWebViewNotifydelegate.doLoadFinish();
					}
			}
				break;

			//魔盒处理
			
			case MSG_MAGIC_SUCCESS: {
				// show_voice is committed synchronously to the "server_define" preferences before
				// MagicActivity starts with moment and listData.
				MagicListHandler magicList = (MagicListHandler) msg.obj;
				SharedPreferences sharedPrefsLocal = mContext  
						 .getSharedPreferences("server_define", Context.MODE_PRIVATE);  
				sharedPrefsLocal.edit().putString("show_voice", magicList.show_voice).commit();  
				
				Intent magicIntent =new Intent(mContext, MagicActivity.class);
				Bundle localBundle = new Bundle();
				localBundle.putString("moment", magicList.moment);
				localBundle.putStringArrayList("listData", magicList.listData);
				magicIntent.putExtras(localBundle);
				mContext.startActivity(magicIntent);
			}
			break;
			case MSG_MAGIC_FAIL : {			
				// The default text is written into m_sMessage, so later failures reuse it.
				if(TextUtils.isEmpty(m_sMessage)){
					m_sMessage = "获取魔盒数据失败，请稍后再试";
				}
				ToastUtil.makeText(mContext, m_sMessage, Toast.LENGTH_SHORT).show();
			}
			break;
			case MSG_MAGIC_ERROR : {
				if(TextUtils.isEmpty(m_sMessage)){
					m_sMessage = "获取魔盒数据失败，请稍后再试";
				}
				ToastUtil.makeText(mContext, m_sMessage, Toast.LENGTH_SHORT).show();
			}
			break;
		}
		}
	};
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		if(failingUrl.contains("#")){
			String[] failingUrlParts = failingUrl.split("#");
			JMHostNameResolver.loadUrl(mContext, view, failingUrlParts[0]);
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(view.canGoBack()){
				view.goBack();
			}				
			if(view.canGoBack()){
				view.goBack();
			}
		}
		else {
			// URLs without a fragment get the superclass's default error handling.
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

}
