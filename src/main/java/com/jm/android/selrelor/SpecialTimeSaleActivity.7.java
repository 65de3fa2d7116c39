package com.jm.android.selrelor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.jm.android.selrelor.adapter.CardTypeAdapter;
import com.jm.android.selrelor.analytics.EventTracker;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.controls.SelreLorCustomWebView;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.controls.WebViewFunctionCallBack;
import com.jm.android.selrelor.fragment.SearchFilter;
import com.jm.android.selrelor.handler.ChoseTypeAndID;
import com.jm.android.selrelor.handler.RecommendHandler;
import com.jm.android.selrelor.handler.ShowMoheHandler;
import com.jm.android.selrelor.home.view.CallActivityListView;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.share.BitmapCache;
import com.jm.android.selrelor.share.ShareHelper;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.views.HomeFullView;
import com.jm.android.selrelor.views.ListItemListener;
import com.jm.android.selrelor.views.PrizeDialog;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.selrelor.views.TimerGallery;
import com.jm.android.selrelor.widget.CardPage;
import com.jm.android.selrelor.widget.Cardlayout;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.app.ActivityStackManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialTimeSaleActivity extends SelreLorBuyListBaseActivity implements View.OnClickListener,
		SearchFilter.FilterListener {
	protected FrameLayout scrollTopLayout;

	protected boolean loading = false;
	protected boolean soundEnabled = true;
	protected boolean pendingAnimation = false;
	protected SharedPreferences alarmPreferences;
	protected SpecialTimePopItem popItem;
	protected String extraFlag = "";
	public String currentPageId;
	protected String categoryKey;
	protected String category;
	protected PrizeDialog bannerView;
	protected JumpableImage adImage;
	protected TextView sortButton;
	/***
	 * the instance of options window
	 */
	protected PopupWindow sortPopupWindow;
	protected CardTypeAdapter cardTypeAdapter;
	protected SharedPreferences cachePrefs;

	protected String dealSortOrder = "1";
	protected boolean appendMode = false;
	protected boolean isLoadingData = false;
	PopupWindow magicPopupWindow;
	TextView magicButton;
	PullDownView pullDownView;
	protected boolean isLoading;

	protected static long lastRefreshTime = 0L;
	protected Map<Integer, Integer> positionMap;
	protected ScroolListView dealListView;
	protected RelativeLayout bottomAdLayout;
	protected Cardlayout cardLayout;
	protected RelativeLayout bottomBar;
	protected View contentView;
	private HomeFullView homeFullView;
	protected UrlImageView footerImage;
	protected SelreLorCustomWebView webView;
	protected WebViewFunctionCallBack webCallBack;
	protected Context context;
	protected String currentPage = "";
	protected ArrayList<SpecialTimePopItem> popItems = new ArrayList<>();
	protected ArrayList<JumpableImage> jumpableImages = new ArrayList<>();
	protected ShowMoheHandler moheHandler = new ShowMoheHandler();
	protected String filterType = "1";
	protected String lastKey = "";
	protected boolean isStopped;
	protected int currentPageType;
	protected List<TimerGallery> galleries;
	boolean hasPopup;
	private List<ListItemListener> cardViews;
	boolean fromPush;
	List<CallActivityListView> callActivityViews;
	protected Handler handler;
	public int columnCount;
	public int itemsPerRow;
	HashMap<String, Boolean> closedAdKeys;
	protected boolean adShown;
	private BroadcastReceiver attentionReceiver;

	@Override
	protected void onClickListener(int id) {
		if (id == R.id.search_btn) {
			EventTracker.onEvent(this, "PV_首页_综合分类页面");
			openSearch(false);

		} else if (id == R.id.bottom_ad_close) {
			JumpableImage tag = (JumpableImage) bottomAdLayout.getTag();
			if (tag != null) {
				// The key joins content, image, link and type, so any ad with the same four fields
				// counts as closed while this map lives.
				String key = tag.content + tag.img + tag.link + tag.getType();
				closedAdKeys.put(key, true);
			}
			bottomAdLayout.setVisibility(View.GONE);
			SharedPreferences sharedPreferences = getSharedPreferences("user",
					Context.MODE_PRIVATE);
			// Persisted under "user" so onResume keeps the bottom ad hidden on every later resume,
			// not only in this instance.
			sharedPreferences.edit()
					.putBoolean("hasClickBottomAd", true).commit();
			if (tag != null) {
				EventTracker.onEagleEyeEvent("click_to_cancel",
						eagleEyeCrrentPage, System.currentTimeMillis(),
						"adId=" + tag.ad_id, "");
			}
			isLoadingData = false;

		} else if (id == R.id.bottom_ad_close_2) {
			JumpableImage tag = (JumpableImage) findViewById(
					R.id.bottm_ad_layout_2).getTag();
			if (tag != null) {
				String key = tag.content + tag.img + tag.link + tag.getType();
				closedAdKeys.put(key, true);
			}
			findViewById(R.id.bottm_ad_layout_2).setVisibility(View.GONE);
			if (tag != null) {
				EventTracker.onEagleEyeEvent("click_to_cancel",
						eagleEyeCrrentPage, System.currentTimeMillis(),
						"adId=" + tag.ad_id, "");
			}
			isLoadingData = false;

		} else if (id == R.id.magicbox_btn) {
			if (magicPopupWindow.isShowing()) {
				dismissMagicPopup();
				EventTracker.onEvent(this, "今日团购", "点击魔棒按钮", "收起魔棒");
			} else {
				// Drops the popup 8 dp up so it overlaps the footer image.
				magicPopupWindow.showAsDropDown(footerImage, 0,
						-DensityUtils.dip2px(8.0F));
				EventTracker.onEvent(this, "今日团购", "点击魔棒按钮", "展开魔棒");
			}

		} else if (id == R.id.magic_layout) {
			EventTracker.onEvent(this, "PV_首页_魔盒");
			reloadData(false);
			magicPopupWindow.dismiss();

		} else if (id == R.id.qr_code_layout) {
			// 二维码
			EventTracker.onEvent(this, "PV_首页_二维码");
			if (!isLogin(context)) {
				LoginActivity.launchForResult(this, 101);
			} else {
				Intent intent = new Intent(context, CaptureActivity.class);
				startActivity(intent);
			}
			magicPopupWindow.dismiss();

		} else if (id == R.id.metro) {
			openMetro();

		} else if (id == R.id.empty_goto) {
			if (!fromPush) {
				if (cardTypeAdapter != null) {
					loadNavigation(category, true, cardTypeAdapter.getSelectedPosition());
				} else {
					loadNavigation(category, true, 0);
				}
				getDynamicData();
			} else {
				// In push mode a key starting with "category" reloads that category's cards; any
				// other key opens the mall page instead.
				if (!TextUtils.isEmpty(categoryKey)
						&& categoryKey.startsWith("category")) {
					loadSpecialSellingCards("1", null, "popular_desc",
							categoryKey, category, false, false);
				} else {
					EventTracker.onEvent(this, "今日团购", "去逛逛点击次数");
					Intent intent = new Intent(this, SelreLorMallNewActivity.class);
					startActivity(intent);
				}
			}
		}  else if (id == R.id.sort_btn) {
			// Shifts the sort popup 120 scaled pixels to the left of the sort button.
			sortPopupWindow.showAsDropDown(sortButton,
					-(int) (120 * outMetrics.scaledDensity), 0);

		} else if (id == R.id.scrolltop_btn) {
			EventTracker.onEvent(this, "今日团购", "返回顶部按钮点击量");
			dealListView.setSelection(0);
			if (cardLayout != null) {
				cardLayout.setCurrentPage((CardPage) null);
			}
			scrollTopLayout.setVisibility(View.GONE);

		} else if (id == R.id.home_full_view) {
			homeFullView.dismiss();

		} else if (id == R.id.prdback) {
			toggleSoftInput(false);
			finish();
		}
	}

	protected void toggleSoftInput(boolean flag) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (flag) {
				imm.isActive();
			} else {
				// Flag 2 is HIDE_NOT_ALWAYS. getCurrentFocus() can return null, which throws and
				// falls through to the fallback below.
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
			}
		} catch (Exception ignored) {
			// Fallback on any failure: soft input mode 4 asks for a visible keyboard and 3 for a
			// hidden one.
			if (flag) {
				getWindow().setSoftInputMode(4);
			} else {
				getWindow().setSoftInputMode(3);
			}
		}
	}

	public void initMagicPopup() {
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.popo_windows_layout, null);
		magicButton = (TextView) contentView.findViewById(R.id.magic_layout);
		magicButton.setOnClickListener(this);
		TextView qrButton = (TextView) contentView.findViewById(
				R.id.qr_code_layout);
		qrButton.setOnClickListener(this);
		// 140 dp wide. A background drawable together with focusable lets touches outside close
		// the popup.
		magicPopupWindow = new PopupWindow(contentView, (int) (140 * metrics.density),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		magicPopupWindow.setBackgroundDrawable(
				getResources().getDrawable(R.color.transparent));
		magicPopupWindow.setFocusable(true);
		magicPopupWindow.setTouchable(true);
	}

	public void dismissMagicPopup() {
		if (magicPopupWindow != null) {
			magicPopupWindow.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 reloads only on result 1001. For request 14534, any other result reports a
		// failed login to the web view.
		if (requestCode == 100) {
			if (resultCode == 1001) {
				reloadData(false);
			}
		} else if (requestCode == 14534 && webView != null) {
			if (resultCode == 1001) {
				webView.onLoginFinish(true);
			} else {
				webView.onLoginFinish(false);
			}
		} else if (requestCode == 6667 && resultCode == 1001 && callActivityViews != null) {
			for (CallActivityListView item : callActivityViews) {
				item.onRecycle();
			}
		}
	}

	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		final int id = v.getId();
		if (id == R.id.to_wx_friend && SdkConfig.WX_SHARE_FORCE) {
			// 发送给微信好友
			final ActiveDealsEntity activedeal = (ActiveDealsEntity) v
					.getTag();

			final IWXAPI api = ShareHelper.getWxApi(this);
			bundleForWX = this.getIntent().getExtras();

			Bitmap thumb = BitmapCache
					.getCachedBitmap(activedeal.img);
			if (thumb == null)
				thumb = BitmapCache
						.loadBitmap(activedeal.img);
			if (thumb != null) {
				BitmapCache.saveBitmap(thumb, true);
				final WXWebpageObject localWXWebpageObject = new WXWebpageObject();

				localWXWebpageObject.webpageUrl = SdkConfig.WAP_BASE_URL
						+ "deal_view?hash_id=" + activedeal.hash_id;

				final WXMediaMessage localWXMediaMessage = new WXMediaMessage();
				localWXMediaMessage.mediaObject = localWXWebpageObject;
				localWXMediaMessage.title = "分享个超值商品给你";
				localWXMediaMessage.description = activedeal.name;

				// Only the 120x120 copy is kept; the full-size thumbnail is recycled before its
				// bytes are encoded.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120,
						true);
				thumb.recycle();
				localWXMediaMessage.thumbData = BitmapUtils.bmpToByteArray(
						thumbBmp, true);

				// The response reuses the transaction id from the incoming WeChat request bundle,
				// so it answers that request rather than starting a new share.
				final GetMessageFromWX.Resp localResp = new GetMessageFromWX.Resp();
				localResp.transaction = new GetMessageFromWX.Req(
						bundleForWX).transaction;
				localResp.message = localWXMediaMessage;
				api.sendResp(localResp);

				// After the response is sent, this and every stacked activity are finished.
				finish();
				ActivityStackManager.getInstance().finishAllActivities();
			} else {
				ToastUtil.makeText(this, "获取缩略图失败", 0)
						.show();
			}
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.specialtime_new_layout;
	}

	@Override
	public int setModelId() {
		return R.id.index;
	}

	@Override
	protected void onStart() {
		super.onStart();

		isStopped = false;

		// The sound preference is read again on every start, so a change made elsewhere applies to
		// the next push notification.
		alarmPreferences = getSharedPreferences("alarm", Context.MODE_PRIVATE);
		soundEnabled = alarmPreferences.getBoolean("sound_flag", true);
	}

	@Override
	protected void onPause() {
		super.onPause();

		int size = galleries.size();
		for (int i = 0; i < size; i++) {
			TimerGallery gallery = galleries.get(i);
			if (gallery != null) {
				gallery.c();
			}
		}

		com.i.a.f_2.a(this);

		if (bannerView != null && bannerView.isDisplayed()) {
			bannerView.close();
		}

		if (webCallBack != null) {
			webCallBack.onPauseLocation();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		isStopped = true;
	}

	@Override
	protected void onDestroy() {
		isStopped = true;
		super.onDestroy();
		if (attentionReceiver != null) {
			// unregisterReceiver throws if the receiver is not registered; that exception is
			// swallowed.
			try {
				unregisterReceiver(attentionReceiver);
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	protected void onRestart() {
		PageTracker.getInstance().trackPage(SdkConfig.PAGE_PREFIX + "deal");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();


		refreshPage("");

		hasPopup = false;
		// On a login change every card and call-activity list is notified first; the lists are
		// recycled on every resume whether or not the login changed.
		if (isUserChanged()) {
			Logger.getInstance().debug("SpecialTimeSaleActivity",
					"onResume()->" + "login status change");
			for (ListItemListener item : cardViews) {
				item.onLoginChanged();
			}
			if (callActivityViews != null) {
				for (CallActivityListView item : callActivityViews) {
					item.refreshAdapter();
					item.notifyDataChanged();
				}
			}
		}
		if (callActivityViews != null) {
			for (CallActivityListView item : callActivityViews) {
				item.onRecycle();
			}
		}

		handleIntent(getIntent());

		refreshTabState();
	}

	private void handleIntent(Intent intent) {
	}

	protected void refreshPage(String page) {
		currentPage = page;
		onPageIdle();
		// An empty page name is tracked as "home".
		if (TextUtils.isEmpty(currentPage)) {
			eagleEyeCrrentPage = "home";
		} else {
			eagleEyeCrrentPage = currentPage;
		}

		if (bottomBar != null) {
			bottomBar.setVisibility(View.GONE);
		}

		// A pending type load runs only for page type 1, and the shared chosen type is cleared
		// once it is used.
		if (loading) {
			if (currentPageType == 1) {
				loadTypeDeals("0", "0", "0", false);
				ChoseTypeAndID.getInstance().type = null;
				ChoseTypeAndID.getInstance().typeId = null;
				ChoseTypeAndID.getInstance().typeName = null;
				loading = false;
			}
		}

		if (!fromPush) {
			SharedPreferences preferences = getSharedPreferences("httphead",
					Context.MODE_PRIVATE);
			String key = preferences.getString("postcode", "");
			// Navigation is reloaded only when the stored postcode differs from the one used for
			// the last load; lastKey is updated only after the reload starts.
			if (!lastKey.equals(key)) {
				String s = cachePrefs.getString("site", "bj");
				// The recommendation cache is cleared only when the site really changes, not on
				// every postcode change.
				if (!s.equals(category)) {
					category = s;
					RecommendHandler.getInstance().clear();
				}
				appendMode = false;
				showProgressDialog("正在加载，请稍候...");
				// Resets paging to the first column before reloading, and the chosen type back to
				// "0"/"0".
				columnCount = 1;
				itemsPerRow = 0;

				ChoseTypeAndID.getInstance().type = null;
				ChoseTypeAndID.getInstance().typeId = null;
				ChoseTypeAndID.getInstance().typeName = null;
				ChoseTypeAndID.getInstance().setTypeAndId("0", "0");
				loading = false;
				if (cardTypeAdapter != null) {
					loadNavigation(category, true, cardTypeAdapter.getSelectedPosition());
				} else {
					loadNavigation(category, true, 0);
				}
				isLoadingData = true;
				lastKey = key;
			}
		}

		super.onResume();
		com.i.a.f_2.b(this);

		if (webCallBack != null) {
			webCallBack.onResumeLocation();
		}
		reportTabClick();
		if (galleries != null) {
			int size = galleries.size();
			for (int i = 0; i < size; i++) {
				TimerGallery gallery = galleries.get(i);
				// Each gallery restarts 5 s after resume; onPause stops them again.
				handler.postDelayed(new GalleryStartTask(this, gallery),
						5 * 1000);
			}
		}

		// The welcome ad is dispatched only once per instance. isLoading then makes the next
		// resume reload the cards and navigation a single time before it clears.
		if (adImage != null && !adShown) {
			dispatchJumpableImageClickEvent(adImage, "welcome");
			adShown = true;
			isLoading = true;
		} else {
			if (adShown && isLoading) {
				if (!fromPush) {
					loadSpecialSellingCards("1", null, "popular_desc",
							currentPageId, category, false, true);
				} else if (fromPush) {
					loadSpecialSellingCards("1", null, "popular_desc",
							currentPageId, category, false, true);
				}
				if (!fromPush) {
					if (cardTypeAdapter != null) {
						loadNavigation(category, true, cardTypeAdapter.getSelectedPosition());
					} else {
						loadNavigation(category, true, 0);
					}
				} else if (fromPush) {
					loadSpecialSellingCards("1", null, "popular_desc",
							currentPageId, category, false, true);
					isLoading = false;
				}
				isLoading = false;
			}
		}

		// The flag is cleared before reloading so one refresh request causes one navigation
		// reload.
		if (!fromPush && AdClosedRecord.getInstance(this).needsRefresh()) {
			AdClosedRecord.getInstance(this).setNeedsRefresh(false);
			if (cardTypeAdapter != null) {
				loadNavigation(category, true, cardTypeAdapter.getSelectedPosition());
			} else {
				loadNavigation(category, true, 0);
			}
		}

		if (pullDownView != null) {
			pullDownView.notifyRefreshComplete();
		}

		// Only the literal "false" suppresses the animation, and it is rewritten to "true" so the
		// suppression applies to one resume only.
		if (getIntent().getStringExtra("OpenSearchFlag") != null
				&& getIntent().getStringExtra("OpenSearchFlag").equals("false")) {
			pendingAnimation = false;//不做动画
			getIntent().putExtra("OpenSearchFlag", "true");
		}

		if (pendingAnimation) {
			overridePendingTransition(R.anim.activity_come_from_right,
					R.anim.activity_leave_to_left_anim);
			pendingAnimation = false;
		}

		SharedPreferences sharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		boolean hasClickBottomAd = sharedPreferences.getBoolean("hasClickBottomAd", false);
		if (hasClickBottomAd) {
			bottomAdLayout.setVisibility(View.GONE);
		}

		if (getIntent() != null) {
			// The type from these extras is loaded again on every resume while the intent still
			// carries them; a missing SPTisSearchRequest counts as a search.
			if (getIntent().hasExtra("SPTtype")) {
				String sptType = getIntent().getStringExtra("SPTtype");
				String sptTypeId = getIntent().getStringExtra("SPTtypeId");
				String sptTypeName = getIntent().getStringExtra("SPTtypeName");
				boolean isSearch = getIntent().getBooleanExtra("SPTisSearchRequest", true);
				loadTypeDeals(sptType, sptTypeId, sptTypeName, isSearch);
			}
		}
	}

	protected void startLoadThread(final int nextAction) {
		new Thread(new StartLoadTask(this, nextAction)).start();
	}

	/***
	 * 设置升级定时器
	 */
	protected void scheduleUpgradeAlarm() {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		String ACTION_NEW_VERSION = "com.jm.android.selrelor.action.needupgrade";
		Intent intent = new Intent(ACTION_NEW_VERSION);

		// Request code 0 with the same action yields the same PendingIntent each call, so
		// AlarmManager replaces any earlier alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, intent,
				131072);
		// RTC does not wake the device; the first broadcast comes 30 000 ms (30 s) from now and
		// repeats every 21 600 000 ms, which is 6 hours.
		am.setRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + 30 * 1000,
				21600000L, pendingIntent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		final String action = intent.getStringExtra("from");
		handleIntent(intent);
		// Only a "from" of SelreLorProject with the flag enabled goes to the wallet path. Otherwise
		// the new intent replaces getIntent(), so later reads, including onResume, see its extras.
		if (!TextUtils.isEmpty(action) && action.equals("SelreLorProject")
				&& SdkConfig.FROM_PROJECT_ENABLED) {
			handleAlipayWalletIntent();
		} else {
			bundleForWX = intent.getExtras();
			setIntent(intent);
			handlePushIntent(intent);
		}

		String pageValue = null;
		if (getIntent() != null) {
			pageValue = getIntent().getStringExtra("pageValue");
		}

		// Rejects null, the literal string "null" and the empty string.
		if (pageValue != null && !pageValue.equals("null")
				&& !pageValue.equals("")) {
			if (!fromPush) {
				categoryKey = pageValue;
				if (cardTypeAdapter != null) {
					loadNavigation(category, false, cardTypeAdapter.getSelectedPosition());
				} else {
					loadNavigation(category, false, 0);
				}
			} else {
				categoryKey = pageValue;
				// In push mode the page value becomes the current page id and the cards load
				// directly, without navigation.
				currentPageId = categoryKey;
				loadSpecialSellingCards("1", null, "popular_desc",
						currentPageId, category, false, true);

			}
		}

	}

	/***
	 * 重新加载数据
	 */
	public void reloadData(boolean showProfile) {
		// No network only shows a notice; the reload thread still starts.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.notifyNoNetwork(this);
		}

		showProgressDialog("");
		new Thread(new ReloadTask(this, showProfile)).start();
	}

	protected void clearUserSession() {
		AdClosedRecord.getInstance(SpecialTimeSaleActivity.this).clearUser();
	}

	protected void startSyncThread() {
		new SyncTask(this).start();
	}

	protected void startRefreshThread() {
		new RefreshTask(this).start();
	}

	protected void handlePushIntent(Intent intent) {
		String action = intent.getAction();
		if ("bccsclient.action.RESPONSE".equals(action)) {
		} else if ("com.baidu.pushdemo.action.LOGIN".equals(action)) {
			/**
			 * 自定义推送通知样式 供参考
			 */
			CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
					this, R.layout.status_bar_latest_event_content,
					R.id.icon, R.id.title, R.id.text);
			cBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
			if (soundEnabled) {
				// With sound disabled in the "alarm" preferences, notifications only vibrate.
				cBuilder.notificationDefaults = Notification.DEFAULT_SOUND
						| Notification.DEFAULT_VIBRATE;
			} else {
				cBuilder.notificationDefaults = Notification.DEFAULT_VIBRATE;
			}
			cBuilder.statusBarDrawable = R.drawable.icon_notice;
			cBuilder.layoutIconDrawable = R.drawable.icon_short_cut;

			// The custom builder is registered under id 12.
			JPushInterface.setPushNotificationBuilder(0x00000000 + 12, cBuilder);

		} else if ("com.baiud.pushdemo.action.MESSAGE".equals(action)) {
			String message = intent.getStringExtra("message");
			// The message is pretty-printed with a 4-space indent; if it is not valid JSON the raw
			// text is shown.
			try {
				JSONObject obj = NBSJSONObjectInstrumentation.init(message);
				message = !(obj instanceof JSONObject) ? obj.toString(4)
						: NBSJSONObjectInstrumentation.toString((JSONObject) obj, 4);
			} catch (JSONException e) {
				Log.d("SpecialTimeSaleActivity",
						"Parse message json exception.");
			}
			alertDialog(this, "Receive message from server:\n\t" + message);
		}
	}
}
