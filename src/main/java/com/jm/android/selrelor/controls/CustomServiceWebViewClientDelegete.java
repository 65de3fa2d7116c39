package com.jm.android.selrelor.controls;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jm.android.selrelor.CustomServiceChatWebActivity;
import com.jm.android.jumeisdk.AppLogger;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.dns.JMHostNameResolver;
import com.selrelor.web.WebUtils;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class CustomServiceWebViewClientDelegete extends NBSWebViewClient {

	static final String TAG = CustomServiceWebViewClientDelegete.class
			.getSimpleName();
	WapViewHolder mWapViewHolder;
	IWebViewNotify mWebViewNotify = null;
	/**
	 * What codes for mWebViewClientDelegeteHandler, sent from onPageFinished and onPageStarted so
	 * the notifier runs from the handler's queue.
	 */
	private static final int MSG_PAGE_FINISH = 0;
	private static final int MSG_PAGE_START = 1;

	protected String m_sMessage = "";
	private static final String SCHEME_JMWEB = "jmweb://";
	private static final String SCHEME_JMMALL = "jumeimall://";
	/**
	 * Prefixes that schemeContains tests with startsWith, so a scheme appearing later in a URL
	 * does not count.
	 */
	private static final String[] SCHEMES = { SCHEME_JMWEB, SCHEME_JMMALL };

	/**
	 * Each constant holds the URL prefix that buildChatSchemeEntity matches with startsWith;
	 * NONE's empty path is never matched there and only serves as the default chatSchemeType.
	 */
	public static enum ChatSchemeType {

		UPLOAD_ALBUM("jmweb://uploadImage?source=photo"), UPLOAD_CAMERA(
				"jmweb://uploadImage?source=camera"), ORDER("jmweb://page/order"), CLOSE(
				"jmweb://closeWebView"), LOGIN("jumeimall://page/login"), NONE(
				"");

		private String mPath;

		ChatSchemeType(String path) {
			mPath = path;
		}

		public String getPath() {
			return mPath;
		}
	}

	/**
	 * Parsed scheme link: host is the matched scheme prefix, path is the text between it and '?',
	 * params is the decoded query, and chatSchemeType is whatever a subclass sets in initParams.
	 */
	public abstract static class ChatSchemeEntity {
		protected String host;
		protected String path;
		protected ChatSchemeType chatSchemeType = ChatSchemeType.NONE;
		protected Map<String, String> params = new HashMap<String, String>();

		public static ChatSchemeEntity buildChatSchemeEntity(String schemeUri) {
			ChatSchemeEntity entity = null;
			if (schemeUri.startsWith(ChatSchemeType.UPLOAD_ALBUM.getPath())) {
				entity = new AlbumEntity();
			} else if (schemeUri.startsWith(ChatSchemeType.UPLOAD_CAMERA
					.getPath())) {
				entity = new CameraEntity();
			} else if (schemeUri.startsWith(ChatSchemeType.ORDER.getPath())) {
				entity = new OrderEntity();
			} else if (schemeUri.startsWith(ChatSchemeType.CLOSE.getPath())) {
				entity = new CloseEntity();
			} else if (schemeUri.startsWith(ChatSchemeType.LOGIN.getPath())) {
				entity = new LoginEntity();
			} else {
				// A link under a known scheme that matches none of the five prefixes yields null;
				// the caller still treats the URL as consumed.
				return entity;
			}
			if (schemeUri.startsWith(SCHEME_JMWEB)) {
				entity.host = SCHEME_JMWEB;
				schemeUri = schemeUri.replaceFirst(SCHEME_JMWEB, "");
			} else if (schemeUri.startsWith(SCHEME_JMMALL)) {
				entity.host = SCHEME_JMMALL;
				schemeUri = schemeUri.replaceFirst(SCHEME_JMMALL, "");
			}
			// For "uploadImage?source=photo", '?' is at index 11, so path becomes "uploadImage"
			// and the query is "source=photo".
			int index = schemeUri.indexOf("?");
			if (index != -1) {
				entity.path = schemeUri.substring(0, index);
				// True only when at least one character follows '?'. For "page/order?" (length 11,
				// index 10) the query is skipped and params stays the empty map.
				if (index <= schemeUri.length() - 2) {
					String query = schemeUri.substring(index + 1);
					try {
						Map<String, String> params = HttpHelper
								.parseQueryString(query);
						// On UnsupportedEncodingException this assignment is skipped and params
						// keeps its empty map, so every lookup in initParams returns null.
						entity.params = params;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			} else {
				entity.path = schemeUri;
			}
			// Entity is non-null here and always one of the five subclasses, so initParams runs
			// exactly once per built entity.
			if (entity instanceof OrderEntity) {
				entity.initParams();
			} else if (entity instanceof CameraEntity) {
				entity.initParams();
			} else if (entity instanceof AlbumEntity) {
				entity.initParams();
			} else if (entity instanceof CloseEntity) {
				entity.initParams();
			} else if (entity instanceof LoginEntity) {
				entity.initParams();
			}
			return entity;
		}

		public abstract void initParams();
	}

	public static class LoginEntity extends ChatSchemeEntity {

		private String callback;

		@Override
		public void initParams() {
			// Only the callback is read; chatSchemeType stays NONE for login links.
			callback = params.get("INTENT_KEY_CALLBACK");
		}

		public String getCallback() {
			return callback;
		}
	}

	public static class CloseEntity extends ChatSchemeEntity {

		public CloseEntity() {
		}

		/**
		 * Close links carry no parameters, and chatSchemeType stays NONE.
		 */
		@Override
		public void initParams() {
		}
	}

	public static class AlbumEntity extends ChatSchemeEntity {

		private static int DEFAULT_WIDTH = 800;
		private static int DEFAULT_HEIGHT = 600;
		private String source;
		private int width = DEFAULT_WIDTH;
		private int height = DEFAULT_HEIGHT;
		private String url;
		private String field;
		private String successCallback;
		private String errorCallback;

		public AlbumEntity() {
		}

		@Override
		public void initParams() {
			source = params.get("source");
			// The type comes from the source value, not from the matched prefix: "camera" appears
			// only in the camera path, and "photo" only in the album path.
			if (ChatSchemeType.UPLOAD_CAMERA.getPath().contains(source)) {
				chatSchemeType = ChatSchemeType.UPLOAD_CAMERA;
			} else if (ChatSchemeType.UPLOAD_ALBUM.getPath().contains(source)) {
				chatSchemeType = ChatSchemeType.UPLOAD_ALBUM;
			}
			String resizeStr = params.get("resize");
			if (resizeStr != null) {
				try {
					// "1024,768" gives 1024x768 and "0,500" gives 800x500. "abc" splits into one
					// part, so the defaults stay. "640,x" sets width to 640, then throws on the
					// height, leaving the height at 600.
					String[] resize = resizeStr.split(",");
					if (resize.length == 2) {
						width = Integer.valueOf(resize[0]);
						height = Integer.valueOf(resize[1]);
						if (width <= 0) {
							width = DEFAULT_WIDTH;
						}
						if (height <= 0) {
							height = DEFAULT_HEIGHT;
						}
					}
				} catch (Exception e) {
					AppLogger.getInstance().error(TAG,
							"resize参数无法解析:resize=" + resizeStr);
				}
			}

			url = params.get("url");
			field = params.get("field");
			successCallback = params.get("success");
			errorCallback = params.get("error");
		}

		public String getSource() {
			return source;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public String getUrl() {
			return url;
		}

		public String getField() {
			return field;
		}

		public String getSuccessCallback() {
			return successCallback;
		}

		public String getErrorCallback() {
			return errorCallback;
		}
	}

	public static class CameraEntity extends ChatSchemeEntity {

		private static int DEFAULT_WIDTH = 800;
		private static int DEFAULT_HEIGHT = 600;
		private String source;
		private int width = DEFAULT_WIDTH;
		private int height = DEFAULT_HEIGHT;
		private String url;
		private String field;
		private String successCallback;
		private String errorCallback;

		public CameraEntity() {
		}

		@Override
		public void initParams() {
			source = params.get("source");
			// Same parsing as AlbumEntity.initParams: the source picks the type, and resize falls
			// back to 800x600 per side when a value is zero or less.
			if (ChatSchemeType.UPLOAD_CAMERA.getPath().contains(source)) {
				chatSchemeType = ChatSchemeType.UPLOAD_CAMERA;
			} else if (ChatSchemeType.UPLOAD_ALBUM.getPath().contains(source)) {
				chatSchemeType = ChatSchemeType.UPLOAD_ALBUM;
			}
			String resizeStr = params.get("resize");
			if (resizeStr != null) {
				try {
					String[] resize = resizeStr.split(",");
					if (resize.length == 2) {
						width = Integer.valueOf(resize[0]);
						height = Integer.valueOf(resize[1]);
						if (width <= 0) {
							width = DEFAULT_WIDTH;
						}
						if (height <= 0) {
							height = DEFAULT_HEIGHT;
						}
					}
				} catch (Exception e) {
					AppLogger.getInstance().error(TAG,
							"resize参数无法解析:resize=" + resizeStr);
				}
			}
			url = params.get("url");
			field = params.get("field");
			successCallback = params.get("success");
			errorCallback = params.get("error");
		}

		public String getSource() {
			return source;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public String getUrl() {
			return url;
		}

		public String getField() {
			return field;
		}

		public String getSuccessCallback() {
			return successCallback;
		}

		public String getErrorCallback() {
			return errorCallback;
		}
	}

	public static class OrderEntity extends ChatSchemeEntity {

		private String callback;

		public OrderEntity() {
		}

		@Override
		public void initParams() {
			callback = params.get("callback");
			// Unlike the other entities, the type is fixed here rather than taken from a
			// parameter.
			chatSchemeType = ChatSchemeType.ORDER;
		}

		public String getCallback() {
			return callback;
		}
	}

	/**
	 * Views shared with the hosting screen; in this class only webView is read, by the receiver
	 * and the handler, and isWebViewLoading is cleared when a page finishes.
	 */
	public static class WapViewHolder {

		public ProgressBar webview_loading_bar;
		public LinearLayout toolbar;
		public ImageButton back_btn;
		public ImageButton forward_btn;
		public ImageButton refresh_btn;

		public boolean isWebViewLoading = true;
		public Drawable cancel_d;
		public Drawable refresh_d;

		public String callback;
		public WebView webView;

	}

	private String loadedWebViewUrl = "";
	/**
	 * When true, WebUtils.synCookies runs for each URL in shouldOverrideUrlLoading and
	 * onPageStarted.
	 */
	private boolean needSetCookie = true;

	private CustomServiceWebViewClientDelegete() {
	}

	// 构造方法
	public CustomServiceWebViewClientDelegete(Activity activity,
			WapViewHolder m_WapViewHolder, IWebViewNotify webViewNotify,
			String loadUrl, boolean synCookies) {

		this.mContext = activity;
		this.mWebViewNotify = webViewNotify;
		this.mWapViewHolder = m_WapViewHolder;
		this.loadedWebViewUrl = loadUrl;
		this.needSetCookie = synCookies;
		// CookieSyncManager must be created before CookieManager is used, which onPageFinished
		// does.
		if (this.mContext != null) {
			// 第一次使用要先进行CookieSyncManager的初始化
			CookieSyncManager.createInstance(this.mContext
					.getApplicationContext());
		}

	}

	public CustomServiceWebViewClientDelegete(Activity mContext,
			WapViewHolder m_WapViewHolder, IWebViewNotify webViewNotify,
			String loadUrl) {
		// Delegates with cookie syncing switched on.
		this(mContext, m_WapViewHolder, webViewNotify, loadUrl, true);
		this.mContext = mContext;
		if (this.mContext != null) {
			// 第一次使用要先进行CookieSyncManager的初始化
			CookieSyncManager.createInstance(mContext.getApplicationContext());
		}
	}

	/**
	 * Hosting activity. It is the Context for cookie syncing, URL loading and receiver
	 * registration, and is tested with instanceof before calling CustomServiceChatWebActivity
	 * handlers; non-matching activities get no callback.
	 */
	private Activity mContext;

	// 处理web数据
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (needSetCookie) {
			WebUtils.synCookies(mContext, url);
		}

		AppLogger.getInstance().debug(TAG, "shouldOverrideUrlLoading,url=" + url);
		// Scheme links never reach the WebView: each returns true, whether or not an entity or
		// handler exists.
		if (schemeContains(url)) {
			if (url.contains(SCHEME_JMWEB)
					|| url.contains(SCHEME_JMMALL)) {
				ChatSchemeEntity entity = ChatSchemeEntity
						.buildChatSchemeEntity(url);
				// The instanceof checks also exclude null, so a null entity falls through every
				// branch.
				if (entity != null && entity instanceof OrderEntity) {
					OrderEntity orderEntity = (OrderEntity) entity;
					if (mContext instanceof CustomServiceChatWebActivity) {
						((CustomServiceChatWebActivity) mContext)
								.onOrderClick(orderEntity);
					}
				} else if (entity != null && entity instanceof CameraEntity) {
					CameraEntity cameraEntity = (CameraEntity) entity;
					if (mContext instanceof CustomServiceChatWebActivity) {
						((CustomServiceChatWebActivity) mContext)
								.onCameraClick(cameraEntity);
					}
				} else if (entity != null && entity instanceof AlbumEntity) {
					AlbumEntity albumEntity = (AlbumEntity) entity;
					if (mContext instanceof CustomServiceChatWebActivity) {
						((CustomServiceChatWebActivity) mContext)
								.onAlbumClick(albumEntity);
					}
				} else if (entity != null && entity instanceof CloseEntity) {
					CloseEntity closeEntity = (CloseEntity) entity;
					if (mContext instanceof CustomServiceChatWebActivity) {
						((CustomServiceChatWebActivity) mContext)
								.onCloseClick(closeEntity);
					}
				} else if (entity != null && entity instanceof LoginEntity) {
					// The action string must match the one the login flow broadcasts; a receiver
					// is registered each time a login link is followed.
					IntentFilter intentFilter = new IntentFilter(
							"ACTION_LOGIN_OR_REGISTER_SUCCESS");
					// API 33 and up requires an explicit export flag for runtime receivers.
					if (Build.VERSION.SDK_INT >= 33) {
						mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
					} else {
						// before Android 13: only a sender holding the app's signature permission (the app itself) reaches it
						mContext.registerReceiver(receiver, intentFilter, mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
					}
					LoginEntity loginEntity = (LoginEntity) entity;
					if (mContext instanceof CustomServiceChatWebActivity) {
						((CustomServiceChatWebActivity) mContext)
								.onLoginClick(loginEntity);
					}
				}
			}
			return true;
		} else if (url.contains("#") || url.contains("http://")) {
			JMHostNameResolver.loadUrl(mContext, view, url);
			return true;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	/**
	 * Returns true as soon as one prefix matches; an empty URL matches none.
	 */
	private boolean schemeContains(String url) {
		boolean result = false;
		for (String scheme : SCHEMES) {
			if (url.startsWith(scheme)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * The platform throws IllegalArgumentException if the receiver is not registered, so call it
	 * only after a login link has been handled, and once.
	 */
	public void unRegisterReceive() {
		mContext.unregisterReceiver(receiver);
	}

	/**
	 * Reads the post-login callback: an http(s) value is loaded as a page, anything else except a
	 * jumeimall prefix is run as JavaScript, and empty values or a missing WebView do nothing.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String url = intent
					.getStringExtra("INTENT_LOGIN_OR_REGISTER_CALLBACK");
			AppLogger.getInstance().debug(TAG, "接收到广播,url=" + url);
			if (!TextUtils.isEmpty(url) && mWapViewHolder != null
					&& mWapViewHolder.webView != null) {
				if (url.startsWith("http")) {
                    WebView instance = mWapViewHolder.webView;
                    if (instance instanceof WebView) {
                        WebviewInstrumentation.loadUrl(instance, url);
                    } else {
                        instance.loadUrl(url);
                    }
				} else if (!url.startsWith("jumeimall")) {
                    WebView instance2 = mWapViewHolder.webView;
                    // For example, "onLogin()" becomes "javascript:onLogin()", which runs in the
                    // current page.
                    String str = "javascript:" + url;
                    if (instance2 instanceof WebView) {
                        WebviewInstrumentation.loadUrl(instance2, str);
                    } else {
                        instance2.loadUrl(str);
                    }
				}
			}
		}
	};

	@Override
	public void onPageFinished(WebView view, String url) {
		// Sends the finish message before logging the cookies, so the notifier does not depend on
		// the cookie read.
		view.requestFocus();
		mWebViewClientDelegeteHandler.sendEmptyMessage(MSG_PAGE_FINISH);

		AppLogger.getInstance().debug(TAG, "onPageFinished,url=" + url);
		// The cookie is only read for the debug log, nothing more.
		CookieSyncManager.createInstance(mContext.getApplicationContext());
		CookieManager cookmgr = CookieManager.getInstance();
		String cookiestr = cookmgr.getCookie(url);
		AppLogger.getInstance().debug(TAG, "onPageFinished,getCookie>>>" + cookiestr);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Cookies are synced before super runs, so they are in place for the page's own requests.
		if (needSetCookie) {
			WebUtils.synCookies(mContext, url);
		}
		super.onPageStarted(view, url, favicon);
		mWebViewClientDelegeteHandler.sendEmptyMessage(MSG_PAGE_START);
	}

	/**
	 * A Handler created without a Looper binds to the thread that builds this object, and messages
	 * run there.
	 */
	private Handler mWebViewClientDelegeteHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PAGE_FINISH:

				// The flag is cleared only when a WebView is attached, but doLoadFinish is called
				// either way.
				if (mWapViewHolder != null && mWapViewHolder.webView != null) {
					mWapViewHolder.isWebViewLoading = false;

				}
				if (mWebViewNotify != null) {
					mWebViewNotify.doLoadFinish();
				}
				break;
			case MSG_PAGE_START:
				if (mWebViewNotify != null) {
					mWebViewNotify.doLoadStart();
				}
				break;
			}
		}
	};

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		
		// A failing URL with a fragment reloads the part before the first '#'. It then blocks the
		// calling thread for 400 ms and steps back up to two history entries, each only if
		// canGoBack allows.
		if(failingUrl.contains("#")){
			String[] array=failingUrl.split("#");
			JMHostNameResolver.loadUrl(mContext, view, array[0]);
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (view.canGoBack()) {
				view.goBack();
			}
			if (view.canGoBack()) {
				view.goBack();
			}
		}else{
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

}
