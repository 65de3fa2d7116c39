/*
 * Shows a customer-service chat page in a web view and answers the page's native requests. The
 * onAlbumClick, onCameraClick, onOrderClick and onLoginClick methods store the request's entity
 * and open another screen. The result comes back in one of two ways: through onActivityResult for
 * the camera and login, or through a new intent that onResume reads for an order or a picked
 * picture. The stored entity's callback names are then used to run JavaScript in the page. Picture
 * uploads run on an AsyncTask whose result is passed to the page's success or error callback.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.controls.CustomServiceWebViewClientDelegete.AlbumEntity;
import com.jm.android.selrelor.controls.CustomServiceWebViewClientDelegete.CameraEntity;
import com.jm.android.selrelor.controls.CustomServiceWebViewClientDelegete.CloseEntity;
import com.jm.android.selrelor.controls.CustomServiceWebViewClientDelegete.LoginEntity;
import com.jm.android.selrelor.controls.CustomServiceWebViewClientDelegete.OrderEntity;
import com.jm.android.selrelor.controls.CustomServiceWebViewFunctionCallBack;
import com.jm.android.selrelor.pojo.CustomServiceOrder;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.baselib.router.PageRouter;
import com.jm.android.jumeisdk.AppLogger;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.util.TaskExecutor;
import com.jm.android.selrelor.controls.IWebViewNotify;
import com.jm.android.selrelor.tools.MultipartUploadHelper;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.nonview.router.extras.RouteBundleExtras;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomServiceChatWebActivity extends SelreLorBaseActivity {
	static final String TAG = CustomServiceChatWebActivity.class
			.getSimpleName();

	private String url;
	private String photoFileName;
	private OrderEntity orderEntity;
	CameraEntity cameraEntity;
	AlbumEntity albumEntity;

	private LinearLayout activeImageLayout;
	protected Handler handler;
	private LinearLayout webviewLayout;

	CustomServiceChatWebView webView;
	private CustomServiceWebViewFunctionCallBack functionCallBack;

	public static String URL_KEY = "webview_url";
	public static String NEED_BOTTOM_TABBAR_KEY = "need_bottom_tabbar";
	public static String NEED_SET_COOKIE_KEY = "needSetCookie";
	/**
	 * Overwritten in initPages by the intent extra, which may be null; only "0" changes how the
	 * web view is built.
	 */
	private String needSetCookie = "1";
	// Read once by the web view's cookie sync: the first sync drops the old cookies.
	boolean shouldClearCookies = true;
	public boolean enabled = true;

	/**
	 * The handler is bound to the main looper and is passed into the web view.
	 */
	public CustomServiceChatWebActivity() {
		handler = new Handler(android.os.Looper.getMainLooper());
	}

	@Override
	public int setLayoutId() {
		return R.layout.active_custom_service_web;
	}

	@Override
	public void initPages() {
		url = getIntent().getStringExtra(URL_KEY);
		if (TextUtils.isEmpty(url)) {
			StatisticsTracker.onEvent(this, "web页面", url);
		}
		needSetCookie = getIntent().getStringExtra(NEED_SET_COOKIE_KEY);
		// The bottom bar is hidden unless the intent sets this extra to true.
		boolean showBottomBar = getIntent().getBooleanExtra(
				NEED_BOTTOM_TABBAR_KEY, false);
		setupWebView(url, showBottomBar);
	}

	private void setupWebView(String url, boolean showBottomBar) {
		View bottom = findViewById(R.id.bottom);
		if (showBottomBar && bottom != null) {
			bottom.setVisibility(View.VISIBLE);
		}
		// The web view layout is raised first and the visible bottom bar after it, so the bar
		// stays on top of the page.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		webviewLayout = (LinearLayout) findViewById(R.id.webview_layout);
		webviewLayout.bringToFront();
		if (bottom != null && bottom.getVisibility() == View.VISIBLE) {
			bottom.bringToFront();
		}
		// "0" uses the constructor taking false; any other value, including a missing extra, uses
		// the three-argument one.
		if ("0".equals(needSetCookie)) {
			webView = new CustomServiceChatWebView(this, handler, url, false);
		} else {
			webView = new CustomServiceChatWebView(this, handler, url);
		}
		functionCallBack = new CustomServiceWebViewFunctionCallBack(
				CustomServiceChatWebActivity.this, webView);
		webView.setFunctionCallBack(functionCallBack);
		webView.extraData = getIntent().getStringExtra("enter_source");
		webView.setupWebView(this, "WebActivity", webviewLayout,
				new ChatWebViewListener(this));
		// The loading image is shown here and hidden by ChatWebViewListener once the page finishes
		// loading.
		activeImageLayout = (LinearLayout) findViewById(R.id.active_img_url);
		activeImageLayout.setVisibility(View.VISIBLE);
		webView.setChromeClient(new ChatWebClickListener(this,
				CustomServiceChatWebActivity.this));
		// An empty address shows an error toast and closes the page instead of loading.
		if (!TextUtils.isEmpty(url))
			webView.loadUrl(url);
		else {
			showToastMsg("链接地址无效");
			finish();
		}
	}

	@Override
	protected void onResume(){
		super.onResume();

		// The web view paused in onPause is resumed before anything else runs.
		if (webView != null) {
			webView.resume();
		}
		String curent_page_attri = "";
		if (!TextUtils.isEmpty(url)) {
			curent_page_attri = url;
		}
		// The page-view record uses "url=" plus the address, or an empty attribute if there is no
		// address.
		eagleEyeCrrentPageAttri = "";

		eagleEyeCrrentPage = "webview";
		if (!TextUtils.isEmpty(curent_page_attri))
			eagleEyeCrrentPageAttri = "url=" + curent_page_attri;
		// The intent is set to null at the end of this block, so a plain resume with no new intent
		// skips it.
		Intent intent = getIntent();
		if (intent != null) {
			// 流量统计
			eagleEyeFromPage = (getIntent().getStringExtra("eagleFP") == null) ? "": getIntent().getStringExtra("eagleFP");
			eagleEyeFromPageAttri = (getIntent().getStringExtra("eagleFPA") == null) ? "": getIntent().getStringExtra("eagleFPA");
			StatisticsTracker.recordPageView(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId, System.currentTimeMillis(), eagleEyeCrrentPageAttri, eagleEyeFromPageAttri);
			Bundle orderBundle = intent.getBundleExtra("orderBundle");
			Bundle picBundle = intent.getBundleExtra("picBundle");
			// An order is sent only if onOrderClick stored an entity. The order number is wrapped
			// as type "order", turned into JSON and passed in single quotes to the entity's
			// callback, for example cb('{...}').
			if (orderBundle != null && orderEntity != null) {
				CustomServiceOrder order = (CustomServiceOrder) orderBundle
						.getSerializable("order");
				CallbackPayload payload = new CallbackPayload();
				payload.setType("order");
				OrderInfo orderInfo = new OrderInfo();
				orderInfo.setOrderNumber(order.getOrderNumber());
				payload.setParams(orderInfo);

				String methodParams = JSON.toJSONString(payload);
				String methodName = orderEntity.getCallback();
				AppLogger
						.getInstance()
						.log(TAG, "methodParams="
								+ curent_page_attri);
				AppLogger.getInstance().log(TAG,
						"javascript:" + methodName + "('" + methodParams + "')");
				webView.loadUrl("javascript:" + methodName + "('" + methodParams
						+ "')");
				// Cleared so a later order bundle without a new order click is not sent again.
				orderEntity = null;
			} else if (picBundle != null) {
				ArrayList<String> imageUrl = picBundle
						.getStringArrayList("pic");
				if (imageUrl != null && imageUrl.size() > 0) {
					uploadAlbumFile(imageUrl.get(0));
				}
			}
			setIntent(null);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so the next onResume reads its order or picture bundle.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (webView != null) {
			webView.pauseWebView();
		}

	}

	/**
	 * Keeps the entity so onResume can upload the picture later. The mode extra marks the picker
	 * as opened from this page.
	 */
	public void onAlbumClick(AlbumEntity albumEntity) {
		this.albumEntity = albumEntity;
		StatisticsTracker.onEvent(this, "超级客服会话页", "图片按钮点击量");
		Intent intent = new Intent(this, CustomServiceImageBucketActivity.class);
		intent.putExtra("INTENT_IS_H5_CS_MODE", true);
		startActivity(intent);
	}

	public void onCameraClick(CameraEntity cameraEntity) {
		this.cameraEntity = cameraEntity;
		StatisticsTracker.onEvent(this, "超级客服会话页", "拍摄按钮点击量");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The timestamped name is kept so onActivityResult can rebuild the same path under
		// external storage after request code 0 returns.
		photoFileName = "selrelor_csphoto_" + System.currentTimeMillis() + ".jpg";
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						photoFileName)));
		startActivityForResult(intent, 0);
	}

	public void onOrderClick(OrderEntity orderEntity) {
		this.orderEntity = orderEntity;
		StatisticsTracker.onEvent(this, "超级客服会话页", "订单按钮点击量");
		// Both mode flags format as true, so the order page is opened in customer-service mode.
		String url = String.format(
				"%s?INTENT_IS_CS_MODE=%s&INTENT_IS_H5_CS_MODE=%s",
				"jumeimall://page/account/order", true, true);
		PageRouter.open(mContext, url);
	}

	public void onCloseClick(CloseEntity closeEntity) {
		finish();
	}

	/**
	 * The page's callback name travels to the login screen in the intent; request code 14534
	 * routes its result back to onActivityResult.
	 */
	public void onLoginClick(LoginEntity loginEntity) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("INTENT_KEY_CALLBACK", loginEntity.getCallback());
		startActivityForResult(intent, 14534);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 14534) {
			// Result 1001 reports a finished login; any other result, including a cancel, reports
			// false.
			if (resultCode == 1001) {
				functionCallBack.onLoginFinish(true);
			} else {
				functionCallBack.onLoginFinish(false);
			}
		} else if (requestCode == 0 && resultCode == RESULT_OK) {
			// 发送图片
			if (TextUtils.isEmpty(photoFileName))
				return;
			// With no network, only a tip is shown and the photo is not uploaded.
			if (!LoginHelper.isAvailable(this)) {
				LoginHelper.showNetworkTip(this, false);
			} else {
				StatisticsTracker.onEvent(this, "超级客服会话页", "使用照片按钮点击量");
				uploadCameraFile(Environment.getExternalStorageDirectory() + "/"
						+ photoFileName);
			}

		}
	}

	private void uploadAlbumFile(String filePath) {
		// Nothing is uploaded unless an album request was made first; the camera path below uses
		// the same check.
		if (albumEntity != null) {
			uploadFile(filePath, albumEntity.getUrl(),
					albumEntity.getSuccessCallback(),
					albumEntity.getErrorCallback());
		}

	}

	private void uploadCameraFile(String filePath) {
		if (cameraEntity != null) {
			uploadFile(filePath, cameraEntity.getUrl(),
					cameraEntity.getSuccessCallback(),
					cameraEntity.getErrorCallback());
		}
	}

	private void uploadFile(String filePath, String url, String successCallback,
			String errorCallback) {
		// The file path is the task's only parameter; the address and callback names travel in the
		// task itself.
		TaskExecutor.executeTaskWithParams(
				new UploadRequestTask(this, url, successCallback,
						errorCallback), new String[]{filePath});
	}

	/**
	 * Runs on the background thread. It posts the file under the form field "file" and returns the
	 * reply text; an empty reply makes the task call the error callback.
	 */
	private String buildUploadRequest(String filePath, String url) {
		Map<String, String> fileParams = new HashMap<String, String>();
		fileParams.put("file", filePath);
		return MultipartUploadHelper.postMultipartWithCookies(url, null, fileParams);
	}

	@Override
	protected void onClickListener(int id) {

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The web view's receiver is unregistered each time the page stops.
		if (webView != null) {
			webView.unregisterReceiver();
		}
	}

	/**
	 * Calls to startActivity(Intent) here slide the new page in from the right; the
	 * startActivityForResult calls for camera and login do not pass through this override.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	/**
	 * The shape of the JSON sent to the page's order callback: a type and an order-number object.
	 */
	private class CallbackPayload {
		private String type;
		private OrderInfo params;

		public void setParams(OrderInfo params) {
			this.params = params;
		}

		public OrderInfo getParams() {
			return params;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	private class OrderInfo {
		private String orderNumber;

		public void setOrderNumber(String orderNumber) {
			this.orderNumber = orderNumber;
		}

		public String getOrderNumber() {
			return orderNumber;
		}
	}

	/**
	 * Copies the route's "url" query value, if present, into the URL_KEY extra and always sets
	 * needSetCookie to "1". It returns false after filling the bundle.
	 */
	public static class CustomServiceRouteInterceptor implements com.lzh.nonview.router.c.a_2 {

		@Override
		public boolean intercept(Uri uri, RouteBundleExtras bundle,
				Context context) {
			BundleFactory factory = Parceler.a(bundle.g());
			if (!TextUtils.isEmpty(uri.getQueryParameter("url"))) {
				factory.a(URL_KEY, uri.getQueryParameter("url"));
			}
			factory.a(NEED_SET_COOKIE_KEY, "1");
			return false;
		}

		@Override
		public void onIntercepted(Uri uri, RouteBundleExtras bundle,
				Context context) {

		}

	}

	/**
	 * The page's loading picture stays until the page has loaded.
	 */
	static class ChatWebViewListener implements IWebViewNotify {
		final CustomServiceChatWebActivity activity;

		ChatWebViewListener(CustomServiceChatWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean doLoadStart() {
			return true;
		}

		@Override
		public boolean doLoadFinish() {
			if (activity.activeImageLayout != null) {
				activity.activeImageLayout.setVisibility(View.GONE);
			}
			return true;
		}
	}

	/**
	 * Shows the page's loading progress.
	 */
	static class ChatWebClickListener extends android.webkit.WebChromeClient {
		final CustomServiceChatWebActivity activity;

		ChatWebClickListener(CustomServiceChatWebActivity activity, Context context) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(android.webkit.WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Forwards each progress value to the web view's own progress display.
			activity.webView.updateProgress(newProgress);
		}
	}

	/**
	 * Uploads the picture to the page's address and answers the page's success callback with the
	 * server's reply, or its error callback.
	 */
	static class UploadRequestTask extends android.os.AsyncTask<String, Void, String> {
		final CustomServiceChatWebActivity activity;
		final String url;
		final String successCallback;
		final String errorCallback;

		UploadRequestTask(CustomServiceChatWebActivity activity, String url, String successCallback, String errorCallback) {
			this.activity = activity;
			this.url = url;
			this.successCallback = successCallback;
			this.errorCallback = errorCallback;
		}

		@Override
		protected String doInBackground(String... paths) {
			// Only the first path is used; the call blocks this worker thread until the upload
			// returns.
			return activity.buildUploadRequest(paths[0], url);
		}

		@Override
		protected void onPostExecute(String result) {
			// If there is no web view, the reply is dropped.
			if (activity.webView == null) {
				return;
			}
			if (!TextUtils.isEmpty(result)) {
				// toJSONString turns the reply into a quoted JavaScript string, so a reply abc
				// becomes cb("abc").
				activity.webView.loadUrl("javascript:" + successCallback + "(" + JSON.toJSONString(result) + ")");
			} else {
				activity.webView.loadUrl("javascript:" + errorCallback + "()");
			}
		}
	}
}
