package com.jm.android.selrelor;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.jm.android.selrelor.adapter.CardTypeAdapter;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.config.SharedConfig;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.controls.SelreLorCustomWebView;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.controls.WebViewFunctionCallBack;
import com.jm.android.selrelor.fragment.FilterFragment;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.handler.ShowMoheHandler;
import com.jm.android.selrelor.home.HomeItem;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.push.PushAliasStore;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.MaskUtil;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.cache.entity.CacheRecord;
import com.jm.android.jumeisdk.host.HostParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 限时特卖
 */
public class SpecialTimeSaleActivity extends SelreLorBuyListBaseActivity implements View.OnClickListener, FilterFragment.FilterListener {

	/**
	 * Holds the postcode read from "httphead" at load time.
	 */
	protected String lastKey = "";
	protected String navId;
	protected String categoryKey;
	protected String category;

	protected Context context;
	protected ImageView bottomAdCloseButton;
	PullDownView pullDownView;
	protected StringBuilder contentBuilder = new StringBuilder();
	protected UrlImageView footerImage;
	protected UrlImageView bannerImage;

	protected RelativeLayout bottomAdLayout;
	protected ScroolListView dealListView;
	protected List<ActiveDealsEntity> dealList;
	protected SelreLorCustomWebView webView;
	protected LinearLayout webContainer;
	protected WebViewFunctionCallBack webCallBack;
	//闹铃声音
	protected boolean soundEnabled = true;

	protected TextView countText;
	protected TextView countTitle;
	protected View cardHeadView;
	protected View nextLayoutView;
	protected View footerView;
	protected ViewStub emptyViewStub;
	//卡片分类
	protected RelativeLayout cardTypeLayout;
	protected HorizontialListView cardTypeGallery;
	protected CardTypeAdapter cardTypeAdapter;
	protected View bottomView;
	protected Bitmap bannerBitmap;
	protected Bitmap headerBitmap;
	protected SpecialTimePopItem popItem;
	protected ArrayList<SpecialTimePopItem> popItems2 = new ArrayList<SpecialTimePopItem>();
	protected ArrayList<JumpableImage> jumpableImages = new ArrayList<JumpableImage>();
	protected ArrayList<HomeItem> homeItems;

	protected TextView middleButton;

	boolean fromPush;
	protected ShowMoheHandler moheHandler = new ShowMoheHandler();
	protected View loadingView;
	protected boolean loading = false;

	protected Map<Integer, Integer> headerVisibilityFlags;

	protected Handler handler;

	View sortPanel;
	protected RelativeLayout bottomBar;
	protected View rootView;
	protected SharedPreferences alarmPreferences;
	protected SharedPreferences addressPreferences;
	PullDownView.OnRefreshListener refreshListener;

	public String currentPageId;
	protected String currentPage = "";

	protected TextView sortButton;
	protected FrameLayout frameTop;

	protected FrameLayout scrollTopLayout;

	/**
	 * Static fields are shared across all instances of this activity.
	 */
	static protected long lastClickTime = 0;
	static protected long lastResumeTime = 0;

	/**
	 * 开屏广告
	 */
	protected void saveFrontCovers(ArrayList<PullDownBgHandler.FrontCoverHolder> holders) {
		// Records are cleared before the empty check, so a null or empty list also wipes every
		// stored cover key.
		clearFrontCoverRecords();
		if (holders == null || holders.isEmpty()) return;
		SharedPreferences sp = getSharedPreferences("kaiping_info_ad", 0);
		SharedPreferences.Editor editor = sp.edit();
		// Only the first holder's jump URL, button name and show time are kept; the loop below
		// covers every holder's image.
		editor.putString("jump_url", holders.get(0).jumpUrl);
        editor.putString("button_name", holders.get(0).buttonName);
        editor.putString("show_time", holders.get(0).showTime);
		editor.commit();

		SharedPreferences sp1 = getSharedPreferences("front_cover", 0);
		for (PullDownBgHandler.FrontCoverHolder holder : holders) {
			String url = holder.imageUrl;
			// Null URLs and URLs of seven characters or fewer are skipped and never cached.
			if (url == null || url.length() <= 7) continue;
			long startTime;
			try {
				startTime = Long.parseLong(holder.startTime);
			} catch (Exception e) {
				return;
			}
			// record key: the cover's fields joined by the spliter
			String key = url + "front_cover_record_string_spliter" + holder.endTime + "front_cover_record_string_spliter" + holder.duration + "front_cover_record_string_spliter" + holder.coverId;
			// Start times are in seconds, so the clock is divided by 1000 before comparing. Only
			// covers that have already started and are not yet in a slot get cached. For example,
			// start 1000 against a current 1500 s is fetched, and start 2000 waits for a later
			// load.
			if (startTime >= 0 && startTime < System.currentTimeMillis() / 1000 && !isStartPageSaved(key, sp1)) {
				CacheRecord cacheRecord = new CacheRecord(url, System.currentTimeMillis());
				mTaskExecutor.execute(new FrontCoverCacheTask(this, url, null, cacheRecord, key, sp1), false);
			}
		}
	}

	protected void clearFrontCoverRecords() {
		SharedPreferences sp = getSharedPreferences("front_cover", 0);
		sp.edit().clear().commit();
	}

	protected void saveStartPage(String key, SharedPreferences sp) {
		if (sp == null || key == null) return;
		SharedPreferences.Editor editor = sp.edit();
		// store in the first free slot, else overwrite the first one
		for (int i = 0; i < SdkConfig.frontCoverKeys.length; i++) {
			if (TextUtils.isEmpty(sp.getString(SdkConfig.frontCoverKeys[i], ""))) {
				editor.putString(SdkConfig.frontCoverKeys[i], key);
				Logger.getInstance().log("SpecialTimeSaleActivity", "保存启动页:" + key.replace("front_cover_record_string_spliter", "\n"));
				editor.commit();
				return;
			}
		}
		// With every slot taken, only slot 0 is replaced, so the other slots keep their keys.
		// Because saveFrontCovers clears the file first, this applies only when one list has more
		// usable covers than there are slots.
		editor.putString(SdkConfig.frontCoverKeys[0], key);
		editor.commit();
	}

	protected boolean isStartPageSaved(String key, SharedPreferences sp) {
		// A null key or preferences counts as not saved, so saveFrontCovers would start a fetch
		// for it.
		if (sp == null || key == null) return false;
		for (int i = 0; i < SdkConfig.frontCoverKeys.length; i++) {
			if (key.equals(sp.getString(SdkConfig.frontCoverKeys[i], ""))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 初始化页面状态
	 */
	@Override
	public void initPages() {
		loadPage("");
	}

	public void loadPage(String pageName) {
		currentPage = pageName;
		initMagicPopup();
		// eagleeye log
		if (TextUtils.isEmpty(pageName)) {
			eagleEyeCrrentPage = "home";
		} else {
			eagleEyeCrrentPage = pageName;
			// The "morecardpage" page is marked ready at once rather than after loading.
			if (pageName.equals("morecardpage")) {
				setPageReady(true);
			}
		}
		sortPanel = findViewById(R.id.call_pagelist_xiding_layout);
		bottomBar = (RelativeLayout) findViewById(R.id.spt_filter_empty_layout);
		bottomBar.setOnTouchListener(new FilterEmptyTouchListener(this));
		rootView = findViewById(R.id.spt_page_cover_view);
		Intent intent1 = new Intent(this, CheckCouponService.class);
		if (isLogin(this)) {
			intent1.putExtra("log_out", false);
		} else {
			intent1.putExtra("log_out", true);
		}
		// Starting the coupon service can throw; the failure is only printed, and page setup
		// continues.
		try {
			this.startService(intent1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This field is static, so the time is shared by every instance of this activity and its
		// subclasses.
		lastClickTime = System.currentTimeMillis();
		if (TextUtils.isEmpty(pageName)) {
			startSyncThread();
		}
		SharedPreferences temp_sp = getSharedPreferences("httphead", 0);
		alarmPreferences = getSharedPreferences("alarm", 0);
		soundEnabled = alarmPreferences.getBoolean("sound_flag", true);
		addressPreferences = getSharedPreferences("selrelor_address", Context.MODE_PRIVATE);
		int size = temp_sp.getInt("app_track_count", 0);
		// The copy runs only while the v190 key is missing or negative, so it happens once and
		// later loads leave it unchanged.
		if (0 > temp_sp.getInt("app_track_count_v190", -1)) {
			// carry the old track count over to the v190 key
			temp_sp.edit().putInt("app_track_count_v190", size).commit();
		}
		if (TextUtils.isEmpty(pageName)) {
			startLoadThread(size);
		}
		lastKey = getSharedPreferences("httphead", 0).getString("postcode", "");

		PageTracker.getInstance().trackPage(SdkConfig.pagePrefix + "deal");

		middleButton = (TextView) findViewById(R.id.middle_bt);

		nextLayoutView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.next_layout, null, false);
		countText = (TextView) nextLayoutView.findViewById(R.id.watch_history_btn);

		loadingView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.next_page_layout, null, false);
		footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_view, null, false);
		cardHeadView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.specaltime_card_head_layout, null, false);
		contentLayout = (RelativeLayout) findViewById(R.id.spe_content_lay);
		emptyViewStub = (ViewStub) findViewById(R.id.specialtime_view);
		footerImage = (UrlImageView) findViewById(R.id.magicbox_btn);
		footerImage.setOnClickListener(this);
		bannerImage = (UrlImageView) findViewById(R.id.search_btn);
		bannerImage.setOnClickListener(this);
		countTitle = (TextView) findViewById(R.id.jm_home_title_tv);
		mEmptyText.setText("抱歉，当前网络情况不佳");
		mEmptyGoto.setText("点击刷新");
		mEmptyGoto.setOnClickListener(this);

		pullDownView = (PullDownView) findViewById(R.id.feeds);
		pullDownView.init();
		webContainer = (LinearLayout) findViewById(R.id.jmwapviewlinearlay);
		webView = new SelreLorCustomWebView(this, handler);
		webCallBack = new WebViewFunctionCallBack(this, webView);
		webView.setFunctionCallBack(webCallBack);
		findViewById(R.id.bottom_ad_close_2).setOnClickListener(this);
		webView.initWebView(this, "SpecialTimeSaleActivityNew", webContainer, new SpecialTimeWebFrameCallBack(this));
		webView.setWebChromeClient(new SpecialTimeWebChromeClient(this, this));
		webView.setBottomBarGone();
		pullDownView.setDividerEnabled(false);
		refreshListener = new SpecialTimeRefreshListener(this);
		pullDownView.setOnRefreshListener(refreshListener);
		dealListView = (ScroolListView) pullDownView.getListView();
		dealListView.setDividerHeight(0);
		pullDownView.setOnTouchViewListener(new SpecialTimeTouchViewListener(this));
		cardTypeLayout = (RelativeLayout) findViewById(R.id.card_type_lay);
		cardTypeGallery = (HorizontialListView) findViewById(R.id.card_type_gallery);
		bottomView = findViewById(R.id.card_type_cursor);
		// These casts assume both point drawables resolve to BitmapDrawable.
		bannerBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_normal)).getBitmap();
		headerBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_highlight)).getBitmap();
		initBanner(cardHeadView);
		bottomAdCloseButton = (ImageView) findViewById(R.id.bottom_ad_close);
		bottomAdCloseButton.setOnClickListener(this);
		bottomAdLayout = (RelativeLayout) findViewById(R.id.bottm_ad_layout);
		headerVisibilityFlags = new HashMap<Integer, Integer>();

		// Initial flags for headers 0 to 3; the map was just created, so nothing is removed.
		headerVisibilityFlags.clear();
		headerVisibilityFlags.put(0, 1);
		headerVisibilityFlags.put(1, 0);
		headerVisibilityFlags.put(2, 1);
		headerVisibilityFlags.put(3, 0);

		dealList = new ArrayList<ActiveDealsEntity>();
		dealListView.addHeaderView(cardHeadView, null, true);
		showProgressDialog("正在加载，请稍候...");
		loading = false;
		String pageValue;
		if (getIntent() != null) {
			navId = getIntent().getStringExtra("position");
			pageValue = getIntent().getStringExtra("pageValue");
		} else {
			pageValue = null;
		}
		// A push launch needs a usable page value. Without one the activity finishes; with one it
		// loads page "1" of that category, sorted popular_desc.
		if (!fromPush) {
			// The literal string "null" counts as no page value, the same as null or empty.
			if (pageValue != null && !pageValue.equals("null") && !pageValue.equals("")) {
				categoryKey = pageValue;
				if (cardTypeAdapter != null) {
					// The card tab already selected is kept when the adapter exists; otherwise
					// loading starts at index 0.
					loadCardList(category, SdkConfig.homePageValue, cardTypeAdapter.getSelectedIndex());
				} else{
					loadCardList(category, SdkConfig.homePageValue, 0);
				}
			} else {
				if (cardTypeAdapter != null) {
					loadCardList(category, SdkConfig.homePageValue, cardTypeAdapter.getSelectedIndex());
				} else{
					loadCardList(category, SdkConfig.homePageValue, 0);
				}
			}
		} else {
			if (pageValue != null && !pageValue.equals("null") && !pageValue.equals("")) {
				categoryKey = pageValue;
				currentPageId = categoryKey;
				loadSpecialSellingCards("1", null, "popular_desc", categoryKey, category, false, true);
			}else{
				finish();
			}
		}

		loadAds();

		pullDownView.setPullDownViewOnItemClickListener(new DealItemClickListener(this));
		if (countText != null) {
			countText.setOnClickListener(new WatchHistoryClickListener(this));
		}

		// An alias is registered only when push is on both in the stored record and in AppConfig.
		// Turning push off in the record unregisters it below, whatever AppConfig says.
		if (AdClosedRecord.getInstance(getApplicationContext()).isPushOn() && AppConfig.pushEnabled) {
			PushAliasStore.registerAlias(getApplicationContext());
		}

		//自定义布局样式的Notification
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this, R.layout.status_bar_latest_event_content, R.id.icon, R.id.title, R.id.text);

		// 指定定制的 Notification Layout
		builder.statusBarDrawable = R.drawable.jm_notification_icon;
		builder.layoutIconDrawable = R.drawable.jm_notification_icon;
		//点击消失
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		if (this.soundEnabled) {
			//开启震动和声音
			builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		} else {
			//开启震动
			builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
		}
		// A failure to install the custom builder is ignored and printed only in debug builds.
		try {
			JPushInterface.setPushNotificationBuilder(12, builder);
		} catch (Exception e) {
			if (SdkConfig.debug) {
				e.printStackTrace();
			}
		}

		// This runs on every loadPage call, so the stored cover records are rebuilt each time.
		saveFrontCovers(AdClosedRecord.getInstance(this).getFrontCovers());

		if (SdkConfig.debug) {
			HashSet<String> set = new HashSet<String>();
			set.add("mobile_test");
			PushAliasStore.setTags(this.getApplicationContext(), set);
		}
		if (!AdClosedRecord.getInstance(context).isPushOn()) {
			PushAliasStore.unregisterAlias(context.getApplicationContext());
		}

		sortButton = (TextView) findViewById(R.id.sort_btn);
		sortButton.setOnClickListener(this);
		frameTop = (FrameLayout) findViewById(R.id.specialtime_framelayout);

		initViewState();
		scrollTopLayout = (FrameLayout) findViewById(R.id.scrolltop_layout);
		findViewById(R.id.scrolltop_btn).setOnClickListener(this);
		mEmptyGoto.setText("点击刷新");
		if (TextUtils.isEmpty(pageName)) {
			updateAddress();
		}
		// A host config that is not valid JSON is skipped and logged only in debug builds.
		try {
			HostParser.parse(this, AdClosedRecord.getInstance(this).getHostConfig());
		} catch (JSONException ex) {
			if (SdkConfig.debug) {
				Logger.getInstance().log("SpecialTimeSaleActivity", "host解析异常 ==xy==>" + ex.getMessage());
			}
		}
		onPageIdle();
		dealListView.setOnScrollNumberListener(new DealListScrollListener(this));
		dealListView.setOnChildVisibleListener(new DealListVisibleListener(this));
		// subclasses show their own top bar
		if (!getClass().getName().contains("SpecialTimeSaleActivity")) {
			overlayLayout = (FrameLayout) findViewById(R.id.search_lay_top);
			// Only "categorybrand_mall" shows the overlay with the full-width search row. Every
			// other value hides the search box and shows the plain title.
			if (!TextUtils.isEmpty(pageValue) && pageValue.equals("categorybrand_mall")) {
				overlayLayout.setVisibility(View.VISIBLE);
				FrameLayout mSortTab = (FrameLayout) findViewById(R.id.lay_top);
				LinearLayout mSortTabR = (LinearLayout) findViewById(R.id.lin_full);
				mSortTab.setVisibility(View.GONE);
				mSortTabR.setVisibility(View.VISIBLE);
				findViewById(R.id.tv_search).setOnClickListener(new BrandSearchClickListener(this));
			} else {
				findViewById(R.id.title_search).setVisibility(View.GONE);
				findViewById(R.id.jm_home_title_tv).setVisibility(View.VISIBLE);
				overlayLayout.setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.title_search).setOnClickListener(new TitleSearchClickListener(this));
			TextView mSearch = (TextView) findViewById(R.id.search_key_words);
			mSearch.setText(SharedConfig.getInstance(this).getString("default_word", ""));
			String mTop = SharedConfig.getInstance(this).getString("search_bg", "");
			// The config-driven top bar needs API 19 or later and a configured background URL.
			// Otherwise the search uses gray icons and the default right icon.
			if (Build.VERSION.SDK_INT >= 19 && getClass().getName().contains("SpecialTimeSaleActivity") && !TextUtils.isEmpty(mTop)) {
				// extend the top bar under the translucent status bar
				int statusBarHeight = MaskUtil.getStatusBarHeight(this);
				FrameLayout mSortTab = (FrameLayout) findViewById(R.id.lay_top);
				ViewGroup.LayoutParams mSortTabContentParam = mSortTab.getLayoutParams();
				// The bar is 46.67 dp plus the status bar. At a density of 3 that is about 140 px,
				// so with a 72 px status bar it is about 212 px.
				mSortTabContentParam.height = DensityUtils.dip2px(46.67f) + statusBarHeight;
				mSortTab.setLayoutParams(mSortTabContentParam);
				FrameLayout mSortTabContent = (FrameLayout) findViewById(R.id.newTopContent);
				mSortTabContent.setPadding(0, statusBarHeight, 0, 0);

				String search_bg = SharedConfig.getInstance(this).getString("search_bg", "");
				String search_mid = SharedConfig.getInstance(this).getString("search_mid", "");
				String serach_left = SharedConfig.getInstance(this).getString("search_left", "");
				String serach_right = SharedConfig.getInstance(this).getString("search_right", "");
				UrlImageView mBg = (UrlImageView) findViewById(R.id.newTopBG);
				// Each image is set only when its URL is configured, so an empty entry leaves the
				// layout's image as it is.
				if (!TextUtils.isEmpty(search_bg)) {
					mBg.setImageUrl(search_bg, getImageFactory(), true);
				}
				// magicbox_btn and search_btn are the same views as footerImage and bannerImage
				// above. Images from config replace their images, and their click listeners stay.
				UrlImageView mLeft = (UrlImageView) findViewById(R.id.magicbox_btn);
				if (!TextUtils.isEmpty(serach_left)) {
					mLeft.setImageUrl(serach_left, getImageFactory(), true);
				}
				UrlImageView mMid = (UrlImageView) findViewById(R.id.newSearchBg);
				if (!TextUtils.isEmpty(search_mid)) {
					mMid.setImageUrl(search_mid, getImageFactory(), true);
				}
				UrlImageView mRight = (UrlImageView) findViewById(R.id.search_btn);
				if (!TextUtils.isEmpty(serach_right)) {
					mRight.setImageUrl(serach_right, getImageFactory(), true);
				}
			} else {
				ImageView mV = (ImageView) findViewById(R.id.search_mid_icon);
				mSearch.setTextColor(getResources().getColor(R.color.selrelor_hui_777777));
				mV.setImageResource(R.drawable.search_icon_gray);
				UrlImageView mRight = (UrlImageView) findViewById(R.id.search_btn);
				mRight.setImageResource(R.drawable.jm_xiaomei_top_right_icon);
			}
		}
		updateRedPointWhenLoginStateCanged(this);
		findViewById(R.id.prdback).setOnClickListener(this);
	}

	private String cardTitle;

	protected void bindCardTitle(Card card, TextView textView) {
		// cardTitle changes only for cards with a title. INVISIBLE keeps the text's space in the
		// layout, while GONE would not.
		if (card.isHasTitle()) {
			textView.setText(cardTitle = card.getTitle());
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.INVISIBLE);
		}

		String titleColor = card.getTitle_color();
		if (titleColor != null && !titleColor.equals("")) {
			// A color string that does not parse is caught, and the view keeps whatever color it
			// had before. A missing color also leaves the previous color in place.
			try {
				textView.setTextColor(Color.parseColor(titleColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private RelativeLayout contentLayout;
	private FrameLayout overlayLayout;
}
