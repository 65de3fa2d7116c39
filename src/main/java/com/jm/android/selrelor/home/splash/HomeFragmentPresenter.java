/*
 * Runs the home screen for a host HomeActivity: it sets up page state at start, requests nav tabs,
 * promo cards, address data, launch counts and first-install prizes through the API helpers, and
 * pushes the results to a HomePresenterView. initPresenter runs the startup chain once, and each
 * resume replays a fixed sequence of checks: postcode change, page statistics, launch ad,
 * special-time refresh, pending scheme jump and refresh flags. Network results return through
 * listener objects built with this presenter and through two Handlers. A nav response becomes tabs
 * by scanning its cards for the set-nav type. EventBus events, registered in onCreate and dropped
 * in onDestroy, leave pending jumps and refresh flags that the next resume consumes.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.selrelor.tools.CacheDirUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.AppQueueActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.OrderApi;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.cache.CacheCleaner;
import com.jm.android.selrelor.coupon.CardListResult;
import com.jm.android.selrelor.handler.AddressUpdateHandler;
import com.jm.android.selrelor.handler.ChoseTypeAndID;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.NewDefaultSimpleHandler;
import com.jm.android.selrelor.handler.OrderNumHandler;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.handler.RecommendHandler;
import com.jm.android.selrelor.handler.ShowFirstInstallPrizeHandler;
import com.jm.android.selrelor.handler.SpecialSellingCardHandler;
import com.jm.android.selrelor.handler.SpecialSellingNavHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.api.MagicBoxApi;
import com.jm.android.selrelor.home.api.NavTopApi;
import com.jm.android.selrelor.home.mvp.view.HomePresenterView;
import com.jm.android.selrelor.home.helper.HomeDateUtils;
import com.jm.android.selrelor.home.helper.SdkStorageBridge;
import com.jm.android.selrelor.home.model.CardBanner;
import com.jm.android.selrelor.home.model.CardDivider;
import com.jm.android.selrelor.home.model.CardFlag;
import com.jm.android.selrelor.home.model.CardFooter;
import com.jm.android.selrelor.home.model.JumpableImageItem;
import com.jm.android.selrelor.home.preferences.HomePreferences;
import com.jm.android.selrelor.home.service.PromoCardListService;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.presenter.base.BasePresenter;
import com.jm.android.selrelor.prize.PrizeEntity;
import com.jm.android.selrelor.service.DownloadAddressDbService;
import com.jm.android.selrelor.service.GlobalDownloadService;
import com.jm.android.selrelor.social.toast.DedupToast;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.EagleUploadScheduler;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.usercenter.util.DateUtils;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.UrlParamParser;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.selrelor.h5.container.service.ServiceCtrl;
import com.selrelor.list.common.title.HomeHeaderLayout;
import com.selrelor.list.search.utils.SearchDefaultKeyUtils;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragmentPresenter extends BasePresenter<HomePresenterView> {
	/**
	 * Static, so every presenter instance shares it; this class only ever sets it to true, in
	 * resumeHomePage, when the uid differs from the last one seen.
	 */
	public static boolean loginStatusChanged = false;
	/**
	 * Static site code, defaulting to "bj". It is loaded from the HTTPHEAD "site" setting at start
	 * and replaced in refreshOnCityChange when the postcode changes and the site differs.
	 */
	public static String city = "bj";
	/**
	 * Maps a request path to a timestamp in milliseconds, read by getRequestTime; nothing in this
	 * class writes to it.
	 */
	static Map<String, Long> lastRequestTimes = new HashMap();
	private SharedPreferences addressPrefs;
	private SharedPreferences alarmPrefs;
	private AddressUpdateHandler addressHandler;
	private PromoCardListService promoCardService;
	private SettingsManager httpHeadSettings;
	private SettingsManager userSettings;
	/**
	 * While true, handleCardResponse, refreshOnCityChange, maybeSendSpecialTimeRequest and the
	 * reload in startPageAdFromStart skip loading, and handleIntentPageValue takes its second
	 * branch.
	 */
	private boolean pageLoading = false;
	protected String navPosition = "home";
	private String lastUserId = "";
	/**
	 * Ad passed in the launch intent under the "ad" extra; startPageAdFromStart dispatches it
	 * once, then uses adShown and adPending to finish the work on the following resume.
	 */
	protected JumpableImage launchAd;
	protected boolean adShown = false;
	protected boolean adPending = false;
	private String currentPage = "home";
	protected String pageValue = null;
	protected String subClassName = "";
	/**
	 * Page name from the fragment arguments; the first loadPageAndRefresh sends it with the nav
	 * request and then clears it, so it applies only once.
	 */
	private String pendingPageName = "";
	/**
	 * Holds a page name that arrived while a nav request was in flight; setNavImages uses it
	 * instead of the card's own name once no request is in flight, then clears it.
	 */
	private String pendingPageFlag = "";
	public String pageTag = "";
	private boolean soundFlag = true;
	protected boolean cityChanged = false;
	protected boolean dataLoaded = false;
	/**
	 * Set by a sticky JumpableImageItem event that asks for a deferred jump; jumpToPendingUrl
	 * consumes it on the next resume.
	 */
	private JumpableImage pendingJumpImage;
	ArrayList<PrizeEntity> navList = new ArrayList();

	/**
	 * Last postcode seen. refreshOnCityChange reloads the page only when the HTTPHEAD postcode
	 * differs from this value.
	 */
	private String postcode = "";
	/**
	 * Receives promo card results from PromoCardListService and the what-100 message posted when a
	 * CardBanner event arrives.
	 */
	private Handler promoHandler = new HomeMessageHandler3(this);

	/**
	 * Latest nav tab list taken from a set-nav card; preloadAdjacentNav and getNavNameAt index
	 * into it.
	 */
	private List<JumpableImage> navImages = null;
	/**
	 * Set true whenever a nav request is sent. While true, setNavFromCardData parks the incoming
	 * page name in pendingPageFlag and setNavImages keeps the given tab index as it is.
	 */
	boolean navRequesting = false;
	/**
	 * Holds the parsed nav response; handleCardResponse reads the cached card data from it without
	 * making a new request.
	 */
	private SpecialSellingNavHandler navHandler = new SpecialSellingNavHandler();
	/**
	 * needsRefresh comes from an auto-refresh CardFlag event, refreshPending from a non-auto event
	 * that arrived while paused, and resumed follows onResume/onPause; resumeHomePage consumes the
	 * first two.
	 */
	private boolean needsRefresh = false;
	private boolean refreshPending = false;
	private boolean resumed = false;

	/**
	 * Receives the what-224 nav messages built by sendNavMessage and is handed to checkUnpaidOrder
	 * for its result.
	 */
	Handler eventHandler = new PresenterMessageHandler(this);

	/**
	 * Applies the cached nav response to the tabs. fromNetworkFlag decides what happens when
	 * pageName matches no tab: 10 shows a toast and 11 requests the nav again. Nothing is applied
	 * while pageLoading is true.
	 */
	private void handleCardResponse(int fromNetworkFlag, int navSelectIndex, String pageName) {
		CardListResult cardData = navHandler.getResponseCardData();
		if (!pageLoading) {
			setNavFromCardData(cardData,
					navSelectIndex,
					fromNetworkFlag, pageName);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering makes the sticky subscribers below receive any sticky event already posted;
		// each of them removes its event after handling it.
		EventBus.getDefault().register(this);
		// isCoutuanToday reads this; its null check makes it return false if it runs before
		// onCreate.
		userSettings = new SettingsManager(SelreLorApplication.appContext).useType(SettingsRegistry.SettingType.USER);
	}

	/**
	 * The order matters: loadSettingsFromPrefs seeds city and lastUserId, and initPages sets
	 * subClassName and pageValue, which handleIntentAd and checkFirstInstallGift then read.
	 */
	public void initPresenter(Bundle savedInstanceState) {
		hideHomeLoading();


		// Each SdkStorageBridge.put under "JM_BOOT" records a startup step before it runs.
		SdkStorageBridge.put("JM_BOOT", "HomeFragmentPresenter 开启子线程,整理本地缓存");
		initStatistics();
		SdkStorageBridge.put("JM_BOOT", "HomeFragmentPresenter 获取城市和uid");
		loadSettingsFromPrefs();
		SdkStorageBridge.put("JM_BOOT", "HomeFragmentPresenter initPages开始");
		initPages();
		SdkStorageBridge.put("JM_BOOT", "HomeFragmentPresenter initPages结束");
		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 处理intent里面key是ad对应的信息");
		handleIntentAd();
		SdkStorageBridge.put("JM_BOOT", "HomeFragmentPresenter 第一次安装 获取礼物");
		checkFirstInstallGift();
		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 请求common/init接口");
		requestCommonInit();
		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 设置鹰眼定时上传");
		scheduleEagleUpload();
		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 设置title顶部沉浸式相关代码");
		setTitleImmersive();
		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 可能弹出Push授权弹窗");
		checkPushAlert();
	}

	private void hideHomeLoading(){
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			activity.hideSplash();
		}
	}

	@Override
	public void onResume() {
		// Resume work runs here only when the static HomeActivity.skipLazyLoad flag is set; the
		// empty subClassName means the main home page.
		if (HomeActivity.skipLazyLoad) {
			resumeHomePage("");
		}
	}

	/**
	 * An extra "refresh_ad_common" = true reloads the nav from the first tab. A non-empty
	 * "pagename" tries to switch to that tab using the cached nav response with flag 11, so an
	 * unknown page triggers a fresh nav request.
	 */
	public void handleNewIntent(Intent intent) {
		SelrelorLogManager.getInstance().info("HomeFragmentPresenter","onNewInent方法调用了");
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (bundle.getBoolean("refresh_ad_common", false)) {
					refreshNav(true);
				}
				String pageName = bundle.getString("pagename", "");
				if (!TextUtils.isEmpty(pageName)) {
					SelrelorLogManager.getInstance().info("HomeFragmentPresenter","onNewInent方法调用了,pageName="+pageName);
					handleCardResponse(11,
							getView().getCurrentTab(), pageName);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Compares the current HTTPHEAD uid with lastUserId and then stores it, so each change is
	 * reported once. For example, lastUserId "" and uid "123" gives true, and the next call with
	 * "123" gives false. With no activity the uid is read as "", so a stored non-empty uid also
	 * counts as a change.
	 */
	private boolean isLoginFromGuestOrChangeLogin() {
		String currentUserId = "";
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			if (httpHeadSettings == null) {
				httpHeadSettings = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
			}
			currentUserId = httpHeadSettings.get("uid", "");
		}
		SelrelorLogManager.getInstance().info("HomeFragmentPresenter","isLoginFromGuestOrChangeLogin()->isLoginFromGuestOrChangeLogin:" + this.lastUserId + "CurrentUserId:" + currentUserId);
		boolean flag = !this.lastUserId.equals(currentUserId);
		this.lastUserId = currentUserId;
		return flag;
	}

	/**
	 * Runs the resume checks in a fixed order. jumpToPendingUrl must come before the refresh
	 * flags, because a pending jump postpones the refresh to the next resume.
	 */
	protected void resumeHomePage(String subClassName) {
		SdkStorageBridge.put("HomeFragmentPresenter", "HomeFragmentPresenter onResume方法start,subClassName=" + subClassName);

		resumed = true;
		this.subClassName = subClassName;
		updateEagleEyePage();
		SdkStorageBridge.put("HomeFragmentPresenter", "HomeFragmentPresenter whenCityChanged");
		refreshOnCityChange();
		SdkStorageBridge.put("HomeFragmentPresenter", "HomeFragmentPresenter statistic");
		sendPageStatistics();
		SdkStorageBridge.put("HomeFragmentPresenter", "HomeFragmentPresenter startPageAdFromStartPageOnResume");
		startPageAdFromStart();
		SdkStorageBridge.put("HomeFragmentPresenter", "HomeFragmentPresenter maybeSendSpecialTimeGoodsRequestNav");
		maybeSendSpecialTimeRequest();
		SdkStorageBridge.put("HomeFragmentPresenter", "HomeFragmentPresenter maybeHideBottomAd");
		maybeHideBottomAd();
		SdkStorageBridge.put("HomeFragmentPresenter", "HomeFragmentPresenter maybeJumpToScheme");
		boolean result = jumpToPendingUrl();
		// With needsRefresh set and no jump made, the nav reloads from the first tab, the banner
		// is hidden, and any deferred banner show is dropped. refreshNav clears needsRefresh. If a
		// jump happened, the flag stays set for the next resume.
		if (needsRefresh) {
			if (!result) {
				refreshNav(true);
				HomePresenterView view = getView();
				if (view != null) {
					view.setBannerVisible(false);
				}
				refreshPending = false;
			}
		} else if (refreshPending && !result) {
			HomePresenterView view = getView();
			if (view != null) {
				view.setBannerVisible(true);
			}
			refreshPending = false;
		}
		if (isLoginFromGuestOrChangeLogin()) {
			loginStatusChanged = true;
			SelrelorLogManager.getInstance().info("HomeFragmentPresenter","onResume()->login status change");
		}
		SdkStorageBridge.put("HomeFragmentPresenter", "HomeFragmentPresenter onResume方法end,subClassName=" + subClassName);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing this makes CardFlag events received while paused set refreshPending instead of
		// showing the banner at once.
		resumed = false;
	}

    /**
     * Returns true whenever a pending image existed, even if no activity was available to jump
     * with; the image is cleared either way, so it is never jumped to twice.
     */
    private boolean jumpToPendingUrl() {
		boolean result = false;
		if (pendingJumpImage != null) {
			HomeActivity activity = getHomeActivity();
			if (activity != null) {
				SelrelorLogManager.getInstance().info("HomeFragmentPresenter","正在跳转到指定路径 延迟跳转,url=" +
						pendingJumpImage.url);
				dealJumpSchema(activity, pendingJumpImage.url);
			}
			pendingJumpImage = null;
			result = true;
		}
		return result;
	}

	/**
	 * Reloads the current tab when the stored postcode differs from the cached one. Recommend data
	 * is cleared only if the site also changed, and the ChoseTypeAndID selection is always reset
	 * to "0","0". For example, postcode "100000" changing to "200000" with site still "bj" resets
	 * the selection and reloads, but keeps the recommend data.
	 */
	private void refreshOnCityChange() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			if (!pageLoading) {
				SettingsManager settings = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
				String newPostcode = settings.get("postcode", "");
				if (!postcode.equals(newPostcode)) {
					String cityMuili = settings.get("site", "bj");
					if (!cityMuili.equals(city)) {
						city = cityMuili;
						RecommendHandler.getInstanceForLastData().clearData();
					}
					cityChanged = false;
					ChoseTypeAndID.getInstance().tag = null;
					ChoseTypeAndID.getInstance().label = null;
					ChoseTypeAndID.getInstance().extraId = null;
					ChoseTypeAndID.getInstance().setTypeAndId("0", "0");

					loadPageAndRefresh(getView().getCurrentTab());
					// The cached postcode is updated only after the reload is issued, and only
					// inside this branch, so a pageLoading presenter keeps comparing against the
					// old value.
					postcode = newPostcode;
				}
			}
		}
	}

	private void sendPageStatistics() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			// An empty subClassName means the main page: currentPage "home" becomes "home_main",
			// the categories are shown and unpaid orders are queried. The other names match
			// case-insensitively, except "search_draw", which must match exactly.
			if (TextUtils.isEmpty(subClassName)) {
				if ("home".equals(currentPage)) {
					currentPage = "home_main";
				}
				updateNavList(navList);
				checkUnpaidOrder(activity, eventHandler);
			} else if ("MianShuiDian".equalsIgnoreCase(subClassName)) {
				StatUtils.trackWithValue(activity, "极速免税店", "极速免税店PV");
				StatUtils.sendEvent(activity, "极速免税店PV");
			} else if ("pop".equalsIgnoreCase(subClassName)) {
				if ("home".equals(currentPage)) {
					currentPage = "pop";
				}
			} else if ("mall".equalsIgnoreCase(subClassName)) {
			} else if ("search_draw".equals(subClassName)) {
				currentPage = "categorybrand_mall";
			}
		}
	}

	/**
	 * Stores the first cover's jump details in "kaiping_info_ad", then records and prefetches each
	 * valid cover. Because the "front_cover" store is cleared first, isFrontCoverRecorded only
	 * matches records saved earlier in this same loop, so a duplicate entry is saved and fetched
	 * once.
	 */
	private void cacheFrontCovers(List<PullDownBgHandler.FrontCoverHolder> fonrCovers) {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			clearFrontCoverCache();
			if ((fonrCovers == null) || (fonrCovers.isEmpty()) || (fonrCovers.size() == 0)) {
				return;
			}
			SharedPreferences kaiping_info_ad = activity.getSharedPreferences("kaiping_info_ad", Context.MODE_PRIVATE);
			try {
				SharedPreferences.Editor editor = kaiping_info_ad.edit();
				editor.putString("jump_url", fonrCovers.get(0).jumpUrl);
				editor.putString("show_time", fonrCovers.get(0).showTime);
				editor.putString("id", fonrCovers.get(0).id);
				editor.putString("type", fonrCovers.get(0).type);

				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
				// If writing the jump details fails, no cover image is cached.
				return;
			}
			SharedPreferences sp = activity.getSharedPreferences("front_cover", Context.MODE_PRIVATE);
			for (PullDownBgHandler.FrontCoverHolder frontCover : fonrCovers) {
				String imageUrl = frontCover.imageUrl;
				// URLs that are null or at most 7 characters long are skipped.
				if ((imageUrl == null) || (imageUrl.length() <= 7)) {
					continue;
				}
				long startTime;
				try {
					// downloadTime is parsed as epoch seconds, since it is compared with
					// currentTimeMillis/1000; an entry that cannot be parsed is skipped.
					startTime = Long.parseLong(frontCover.downloadTime);
				} catch (Exception e) {
					continue;
				}
				// The joined fields form the record's identity. Two covers differing only in start
				// time, end time, priority or type produce separate records.
				String frontCoverString = imageUrl
						+ "front_cover_record_string_spliter"
						+ frontCover.startTime
						+ "front_cover_record_string_spliter"
						+ frontCover.endTime
						+ "front_cover_record_string_spliter"
						+ frontCover.priority
						+ "front_cover_record_string_spliter"
						+ frontCover.type;
				// Only covers whose download time is non-negative and already past are fetched; a
				// value of 0 always passes, and a future time waits for a later call.
				if ((startTime >= 0L) && (startTime < System.currentTimeMillis() / 1000)) {
					if (!isFrontCoverRecorded(frontCoverString, sp)) {
						saveFrontCoverRecord(frontCoverString, sp);
						// Video covers are downloaded by GlobalDownloadService into the cache
						// download path, under a file name made from the URL hash plus its suffix.
						// Image covers clear the "img_loaded" flag and fetch the bitmap, and
						// ImageLoadCallback receives the result.
						if (JumpableImage.JUMP_TYPE.VIDEO_URL.getTypeText().equalsIgnoreCase(frontCover.type)) {
							Intent intent = new Intent(activity, GlobalDownloadService.class);
							intent.putExtra("URL", imageUrl);
							intent.putExtra("FILE_NAME",
									LoginHelper.urlHash(imageUrl) + CacheDirUtils.getFileSuffix(imageUrl));
							intent.putExtra("DOWNLOAD_PATH", CacheDirUtils.getDownloadPath(activity, null));
							activity.startService(intent);
						} else {
							sp.edit().putBoolean("img_loaded", false).apply();
							ImageLoader.getInstance().fetchBitmap(imageUrl, new ImageLoadCallback(this, sp));
						}
					}
				}
			}
		}
	}

	/**
	 * True when any slot named in AppConfig.frontCoverKeys already holds this exact record string;
	 * a null store or record gives false.
	 */
	private boolean isFrontCoverRecorded(String f, SharedPreferences sp) {
		if ((sp == null) || (f == null)) {
			return false;
		}
		for (int i = 0; i < AppConfig.frontCoverKeys.length; i++) {
			if (f.equals(sp.getString(AppConfig.frontCoverKeys[i], ""))) {
				return true;
			}
		}
		return false;
	}

	private void clearFrontCoverCache() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			activity.getSharedPreferences("front_cover", Context.MODE_PRIVATE).edit().clear().commit();
		}
	}

	/**
	 * Writes the record into the first empty slot. When every slot is full, it overwrites slot 0,
	 * so with three full slots the record in slot 0 is replaced.
	 */
	private void saveFrontCoverRecord(String f, SharedPreferences sp) {
		if ((sp == null) || (f == null)) {
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		for (int i = 0; i < AppConfig.frontCoverKeys.length; i++) {
			if (TextUtils.isEmpty(sp.getString(AppConfig.frontCoverKeys[i], ""))) {
				editor.putString(AppConfig.frontCoverKeys[i], f);
				SelrelorLogManager.getInstance().info("HomeFragmentPresenter","保存启动页:"+
						f.replace("front_cover_record_string_spliter", "\n"));
				editor.commit();
				return;
			}
		}
		editor.putString(AppConfig.frontCoverKeys[0], f);
		editor.commit();
	}

	/**
	 * On the first resume with a launch ad, it dispatches the ad with page flag "welcome" and
	 * marks the work pending. On the next resume, if a view exists, it shows the product info,
	 * reloads the current tab unless pageLoading, and clears adPending.
	 */
	private void startPageAdFromStart() {
		if ((launchAd != null) && (!adShown)) {
			dispatchImageClick(launchAd, "welcome");
			adShown = true;
			adPending = true;
		} else if ((adShown) && (adPending)) {
			HomePresenterView view = getView();
			if (view != null) {
				view.showProductInfo("1", null, "popular_desc", currentPage, city, false, true);
				if (!pageLoading) {
					loadPageAndRefresh(view.getCurrentTab());
				} else {
					view.showProductInfo("1", null, "popular_desc", currentPage, city, false, true);
					adPending = false;
				}
				adPending = false;
			}
		}
	}

	private void maybeSendSpecialTimeRequest() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			HomePresenterView view = getView();
			if (view != null) {
				if (!pageLoading) {
					// The flag is cleared before loading, so later resumes do not reload again
					// until something sets it once more.
					if (AppPreferences.getInstance(activity).isSpecialTimeNeedRefresh()) {
						AppPreferences.getInstance(activity).setSpecialTimeNeedRefresh(false);
						loadPageAndRefresh(view.getCurrentTab());
					}
				}
			}
		}
	}

	private void maybeHideBottomAd() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			HomePresenterView view = getView();
			if (view != null) {
				// Reads the "hasClickBottomAd" user setting on each resume; when it is true, the
				// view updates its badge.
				boolean b = new SettingsManager(activity).useType(SettingsRegistry.SettingType.USER).get("hasClickBottomAd", false);
				if (b) {
					view.updateBadge();
				}
			}
		}
	}

	protected void updateNavList(ArrayList<PrizeEntity> navList) {
		HomePresenterView view = getView();
		if (view != null) {
			view.showCategories(navList);
		}
	}

	/**
	 * Static so it can run without a presenter. It does nothing when logged out or offline, and
	 * OrderNumListener gets the handler it reports to along with the request handler holding the
	 * parsed count.
	 */
	public static void checkUnpaidOrder(final Context ctx, final Handler handler) {
		if ((!LoginHelper.isLoggedIn(ctx)) || (!UrlParamParser.isNetworkAvailable(ctx))) {
			return;
		}
		final OrderNumHandler requestHandler = new OrderNumHandler();
		OrderApi.queryOrderQuantity(requestHandler, new OrderNumListener(handler, ctx, requestHandler));
	}


	/**
	 * Stored synchronously with commit in the "app" preferences under "KEY_HAS_UNPAID_ORDER".
	 */
	public static void saveUnpaidOrderCount(Context ctx, int unpaid_order_count) {
		ctx.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UNPAID_ORDER", unpaid_order_count).commit();
	}

	/**
	 * Any non-empty subClassName maps to "pop" here, while updateEagleEyePageFromHeader uses the
	 * sub class name itself.
	 */
	private void updateEagleEyePage() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			if (TextUtils.isEmpty(subClassName)) {
				activity.eagleEyeCrrentPage = "home";
			} else {
				activity.eagleEyeCrrentPage = "pop";
			}
		}
	}

	private void initStatistics() {
		CacheCleaner.startCleanup();
	}

	/**
	 * Caches the HTTPHEAD SettingsManager that isLoginFromGuestOrChangeLogin reuses, and seeds
	 * lastUserId so the first resume reports a change only if the uid changed after start.
	 */
	private void loadSettingsFromPrefs() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			httpHeadSettings = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
			city = httpHeadSettings.get("site", "bj");
			lastUserId = httpHeadSettings.get("uid", "");
		}
	}


	protected void initPages() {
		initPagesForPage("");
	}

	/**
	 * subClassName must be set first, since most later steps branch on it. maybeLoadMoreCard must
	 * run before handleIntentPageValue, which reads pageLoading, and initSettingsAndLaunchCount
	 * must run before maybeRequestAddress, which reads addressPrefs.
	 */
	protected void initPagesForPage(String subClassName) {
		setSubClassName(subClassName);
		readPageNameFromArgs();
		maybeShowCoutuanPopup(subClassName);
		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 初始化eagleEyeCrrentPage");
		updateEagleEyePageFromHeader();
		maybeLoadMoreCard();
		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 处理崩溃信息");
		maybeUploadCrashInfo();
		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 发送/v1/tracker/launch请求");
		initSettingsAndLaunchCount();
		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter inflate页面中的view");
		inflateViews();
		initViewAfterInflate();

		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 请求ad/common接口");
		handleIntentPageValue();

		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 请求ad/position接口");
		requestAdPosition();

		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 初始化推送");
		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 更新Title界面");
		updateTitle();
		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 根据请求请求common/address接口");
		maybeRequestAddress();
		ensureActivity();

		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter 根据请求请求account/complete接口");
		updateRedPointOnLogin();
		SdkStorageBridge.put("JM_BOOT","HomeFragmentPresenter initJMH5Container");
		startH5ContainerDownload();
	}

	private void maybeShowCoutuanPopup(String cz) {
		if ((isCoutuanToday(cz)) && (SelreLorBaseActivity.isLogin(getContext()))) {
			HomePresenterView view = getView();
			if (view != null) {
				view.hideRetry();
			}
		}
	}

	/**
	 * True only for sub class "coutuan" when the user setting "is_show_proceeding" is on and
	 * "COUTUAN_SHOW_DATE" differs from today's date; the comparison ignores case.
	 */
	private boolean isCoutuanToday(String subClassName) {
		return ("coutuan".equalsIgnoreCase(subClassName))
				&& ((userSettings != null)
				&& (userSettings.get("is_show_proceeding", false))
				&& (!userSettings.get("COUTUAN_SHOW_DATE",
				"").equalsIgnoreCase(DateUtils.getDate()))
		);
	}

	private void startH5ContainerDownload() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			ServiceCtrl.startDownloadService(activity, "JMH5Container/per_h5_container.zip", 10);
		}
	}

	private void setSubClassName(String s) {
		subClassName = s;
	}

	/**
	 * Reads "pagename" only when the view is a Fragment with arguments; otherwise pendingPageName
	 * keeps its value.
	 */
	private void readPageNameFromArgs() {
		HomePresenterView view = getView();
		if ((view != null) && (view instanceof Fragment)) {
			Bundle bundle = ((Fragment) view).getArguments();
			if (bundle != null) {
				pendingPageName = bundle.getString("pagename", "");
			}
		}
	}

	public String getSubClassName() {
		return subClassName;
	}

	final void refreshView() {
		HomePresenterView view = getView();
		if (view != null) {
			view.hideEmptyState();
		}
	}

	private void updateEagleEyePageFromHeader() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			if (TextUtils.isEmpty(subClassName)) {
				activity.eagleEyeCrrentPage = "home";
			} else {
				activity.eagleEyeCrrentPage = subClassName;
			}
		}
	}

	/**
	 * Only the "morecardpage" sub class turns on pageLoading, and nothing in this class turns it
	 * off again.
	 */
	private void maybeLoadMoreCard() {
		if ("morecardpage".equals(subClassName)) {
			setPageLoading(true);
		}
	}

	/**
	 * Crash info is checked and uploaded only for the main page.
	 */
	private void maybeUploadCrashInfo() {
		if (TextUtils.isEmpty(subClassName)) {
			uploadCrashInfo();
		}
	}

	/**
	 * Loads the sound flag and address preferences, and copies "app_track_count" into
	 * "app_track_count_v190" only while the latter is absent (-1). For example, a count of 5 with
	 * no v190 value writes 5, and later launches leave it unchanged. The launch is reported only
	 * for the main page. Caching the postcode here means the first resume does not reload unless
	 * it changed.
	 */
	private void initSettingsAndLaunchCount() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			SettingsManager sm = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);

			alarmPrefs = activity.getSharedPreferences("alarm", Context.MODE_PRIVATE);
			soundFlag = alarmPrefs.getBoolean("sound_flag", true);
			addressPrefs = activity.getSharedPreferences("selrelor_address", Context.MODE_PRIVATE);
			int launchCount = sm.get("app_track_count", 0);
			int launchCountV190 = sm.get("app_track_count_v190", -1);
			if (launchCountV190 < 0) {
				sm.put("app_track_count_v190", launchCount);
			}
			if (TextUtils.isEmpty(subClassName)) {
				requestTrackerLaunch(launchCount);
			}
			postcode = sm.get("postcode", "");
		}
	}

	void inflateViews() {
		HomePresenterView view = getView();
		if (view != null) {
			view.showLoading();
		}
	}

	private void initViewAfterInflate() {
		HomePresenterView view = getView();
		if (view != null) {
			view.showRetry();
		}
	}

	/**
	 * When not loading, a usable "pageValue" extra (not null, "null" or empty) is kept. A
	 * logged-out user is sent to login and tab 1 is selected; otherwise the current tab loads.
	 * When loading, the extra becomes currentPage, and without it the activity finishes.
	 */
	public void handleIntentPageValue() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			HomePresenterView view = getView();
			if (view != null) {
				String pv = null;
				if (activity.getIntent() != null) {
					navPosition = activity.getPosition();
					pv = activity.getIntent().getStringExtra("pageValue");
				}
				if (!pageLoading) {
					if ((pv != null) && (!pv.equals("null")) && (!pv.equals(""))) {
						pageValue = pv;
					}
					int navSelectIndex = view.getCurrentTab();
					if (!LoginHelper.isLoggedIn(activity)) {
						LoginHelper.startLogin(activity);
						selectNavIndex(1);
					} else {
						loadPageAndRefresh(navSelectIndex);
					}
				} else if ((pv != null) && (!pv.equals("null")) && (!pv.equals(""))) {
					pageValue = pv;
					currentPage = pageValue;
				} else {
					activity.finish();
				}
			}
		}
	}

	private void requestAdPosition() {
		HomePresenterView view = getView();
		if (view != null) {
			view.clearCards();
		}
	}

	private void updateTitle() {
		HomePresenterView view = getView();
		if (view != null) {
			view.hideLoading();
		}
	}

	private void maybeRequestAddress() {
		if (TextUtils.isEmpty(subClassName)) {
			requestCommonAddress();
		}
	}

	private void ensureActivity() {
		if (getHomeActivity() == null) {
		}
	}

	private void updateRedPointOnLogin() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			HomeActivity.updateRedPointWhenLoginStateCanged(activity);
		}
	}

	/**
	 * Logged-out users are asked to log in instead. Otherwise a new AddressUpdateHandler is stored
	 * for saveAddressInfo, and the request sends "cts" from the stored "addressversion",
	 * defaulting to "2".
	 */
	private void requestCommonAddress() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			if (!LoginHelper.isLoggedIn(activity)) {
				LoginHelper.requestLogin(activity);
			} else {
				addressHandler = new AddressUpdateHandler();
				HashMap<String, String> params = ApiTool.getPageParams(getHomeActivity());
				params.put("cts", addressPrefs.getString("addressversion", "2"));
				HomeCardApi.fetch(params, new HomeDataListener(this), HomeCardApi.HomeApiType.TYPE_COMMON_ADDRESS, addressHandler,false);
			}
		}
	}

	/**
	 * Scans every card. Each set-nav card with images replaces navImages and updates the tabs, so
	 * when several are present, the last one wins. A null or empty card list changes nothing.
	 */
	private void setNavFromCardData(CardListResult cardData, int selectIndex, int callType, String pageName) {
		HomeActivity activity = getHomeActivity();
		if(activity != null){
			if (navRequesting) {
				pendingPageFlag = pageName;
			}
			if (cardData != null) {
				List cardList = cardData.getCards();
				if ((cardList != null) && (cardList.size() > 0)) {
					for (int i = 0; i < cardList.size(); i++) {
						Card card = (Card) cardList.get(i);
						if ((card != null) && (Card.CARD_TYPE.SET_NAV.getTypeText().equals(card.getType()))) {
							List images = card.getImages();
							if ((images != null) && (images.size() > 0)) {
								navImages = images;
								setNavImages(images, selectIndex, callType, pageName, card);
								StatUtils.trackWithValue(activity, "今日团购", "导航出现次数");
							}
						}
					}
				}
			}
		}
	}

	/**
	 * When no nav request is in flight, a parked pendingPageFlag overrides the card's page name,
	 * and the tab whose name has a matching page key becomes the position. For example, if the
	 * second tab's key equals pageName, the position becomes 1. With no match, flag 10 shows a
	 * toast and flag 11 requests the nav and promo cards again. The tabs are shown in every case.
	 */
	private void setNavImages(List<JumpableImage> navImages, int selectIndex, int callType, String pageNameFromCard, Card card) {
		HomePresenterView view = getView();
		if (view != null) {
			SelrelorLogManager.getInstance().info("HomeFragmentPresenter","setNav方法调用了,navSelectIndex=" + selectIndex + ",isFromNetworkFlag=" +
					callType + ",pageName=" + pageNameFromCard + ",mPendingPageFlag=" +
					pendingPageFlag + ",isRequestAdCommon=" + navRequesting);
			String pageName = pageNameFromCard;
			int position = selectIndex;
			if (!navRequesting) {
				if (!TextUtils.isEmpty(pendingPageFlag)) {
					pageName = pendingPageFlag;
					pendingPageFlag = "";
				}
				if ((!TextUtils.isEmpty(pageName)) && (navImages != null) && (!navImages.isEmpty())) {
					boolean navDestNotFound = true;
					int i = 0;
					for (int len = navImages.size(); i < len; i++) {
						JumpableImage nav = (JumpableImage) navImages.get(i);
						if ((nav != null) && (nav.url != null) && (nav.name != null)) {
							String navPageName = UrlParamParser.getPageKey(nav.name);
							if ((pageName != null) && (pageName.equals(navPageName))) {
								navDestNotFound = false;
								position = i;
								break;
							}
						}
					}
					if (navDestNotFound) {
						if (callType == 10) {
							DedupToast.show("页面不存在了哦...");
						} else if (callType == 11) {
							SelrelorLogManager.getInstance().info("HomeFragmentPresenter","跳转到指定频道不存在,重新请求ad/common接口,pageName=" +
									pageName);
							requestAdCommonForPage(getView().getCurrentTab(), pageName);
							loadPromoCards();
						}
					}
				}
			}
			view.showBanners(navImages, position, card);
		}
	}

	/**
	 * Only selects the tab in the view; it does not load data.
	 */
	private void selectNavIndex(final int index) {
		HomePresenterView view = getView();
		if (view != null) {
			view.setSelectedTab(index);
		}
	}

	public void refreshCurrentPage() {
		loadPageAndRefresh(getView().getCurrentTab());
	}

	/**
	 * Sends the pending page name with this nav request and then clears it, so it applies to one
	 * load only. Search-key rotation runs only for the home fragment type.
	 */
	private void loadPageAndRefresh(int navIndex) {
		requestAdCommonForPage(navIndex, pendingPageName);
		pendingPageName = "";
		loadPromoCards();
		HomeActivity activity = getHomeActivity();
		if(activity != null){
			HomeActivity.HomePageType fragmentType = activity.getFragmentType();
			if (HomeActivity.HomePageType.HOME_FRAGMENT == fragmentType) {
				showNextSearchKey();
			}
		}
	}

    /**
     * 搜索框轮播
     */
    public static void showNextSearchKey() {
        SearchDefaultKeyUtils.showNextSearchDefaultKey();
    }

    /**
     * For the home or sell fragment with a logged-in user and coupon tips enabled, it loads promo
     * cards unless a tip was already shown within the day. The current time is shifted by the
     * server sync offset, DynamicInitHandler.syncTime, which is taken as seconds given the 1000
     * multiplier.
     */
    private void loadPromoCards() {
        HomeActivity activity = getHomeActivity();
        if (activity != null) {
            HomeActivity.HomePageType fragmentType = activity.getFragmentType();
            if ((HomeActivity.HomePageType.HOME_FRAGMENT == fragmentType || HomeActivity.HomePageType.SELL_FRAGMENT == fragmentType)
                    && LoginHelper.isLoggedIn(activity)
                    && HomePreferences.getInstance(SelreLorApplication.getAppContext()).isShowCashCouponTips()) {

				long latestTime = HomePreferences.getInstance(SelreLorApplication.getAppContext()).getCashCouponTipsLatestTime();
				long currentTime = new Date().getTime() + DynamicInitHandler.syncTime * 1000L;
				boolean isToday = HomeDateUtils.isWithinDay(currentTime, latestTime);
				SelrelorLogManager.getInstance().info("HomeFragmentPresenter", "isToday=" + isToday + ",currentTime=" + currentTime + ",lastestTime=" + latestTime);
				if (!isToday) {
					promoCardService = new PromoCardListService();
					promoCardService.loadData(promoHandler, activity);
				}
			}
		}
	}

	/**
	 * A logged-out user is sent to login, but the request is still sent. The position defaults to
	 * "home" when navPosition is empty. navRequesting is set before sending, and the listener
	 * carries the tab index and page name back with the response.
	 */
	private void requestAdCommonForPage(int navSelectIndex, String pageName) {
		SelrelorLogManager.getInstance().info("HomeFragmentPresenter","requestAdCommon方法调用了,nav_selectIndex=" + navSelectIndex +
				",pageName=" + pageName);
		HomeActivity activity = getHomeActivity();
		if(activity != null){
			if (!LoginHelper.isLoggedIn(activity)) {
				LoginHelper.startLogin(activity);
			}
			HashMap<String, String> params = ApiTool.getPageParams(getHomeActivity());
			if (!TextUtils.isEmpty(navPosition))
				params.put("position", navPosition);
			else {
				params.put("position", "home");
			}
			params.put("type", "set_nav");

			navRequesting = true;
			TabDataListener listener = new TabDataListener(
					this, navSelectIndex, pageName);
			HomePreferences.getInstance(
					SelreLorApplication.getAppContext()).isUseSelrelorMapi();
			NavTopApi.requestNavTop(params, listener, HomeCardApi.HomeApiType.TYPE_NAV_TOP, navHandler, true);
		}
	}


	/**
	 * arg1 uses the same 10/11 convention as handleCardResponse: 10 when the request comes from a
	 * card and 11 otherwise.
	 */
	private void sendNavMessage(int navSelectIndex, boolean isFromCard, String pageName) {
		Message message = eventHandler.obtainMessage();
		message.arg1 = (isFromCard ? 10 : 11);
		message.arg2 = navSelectIndex;
		message.obj = pageName;
		message.what = 224;
		eventHandler.sendMessage(message);
	}

	/**
	 * Reports the incremented count, and the listener receives the same value; a stored count of 4
	 * is sent as "5". Nothing is sent while the activity is finishing.
	 */
	private void requestTrackerLaunch(int launchTimes) {
		HomeActivity activity = getHomeActivity();
		if ((activity != null) && (!activity.isFinishing())) {
			final int launchTimesTmp = launchTimes + 1;

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("launch_times", Integer.toString(launchTimesTmp));
			final NewDefaultSimpleHandler requestHandler = new NewDefaultSimpleHandler();
			HomeCardApi.fetch(params,
					new TrackCountListener(this, activity,
							requestHandler, launchTimesTmp), HomeCardApi.HomeApiType.TYPE_DEAL_TRACKER_LAUNCH, requestHandler, false);
		}
	}

	private void uploadCrashInfo() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			new CrashCheckThread(this, activity).start();
		}
	}

	final void startAddressThread() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			new CrashReportThread(this, activity).start();
		}
	}

	/**
	 * Uses the handler filled by requestCommonAddress, so that request must have completed first.
	 * Each non-empty text is committed to the address preferences on its own. The address database
	 * download starts only when both repo_url and md5 are present, and a failure to start it is
	 * only logged.
	 */
	final void saveAddressInfo() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			String idkc = addressHandler.idontknowcode;
			if ((idkc != null) && (!idkc.equals(""))) {
				SharedPreferences.Editor spe = addressPrefs.edit();
				spe.putString("idontknowcode", idkc);
				spe.commit();
			}
			String idkt = addressHandler.idontknowtext;
			if ((idkt != null) && (!idkt.equals(""))) {
				SharedPreferences.Editor spe = addressPrefs.edit();
				spe.putString("idontknowtext", idkt);
				spe.commit();
			}
			try {
				Intent intent = new Intent(activity,
						DownloadAddressDbService.class);
				if ((addressHandler.repo_url != null)
						&& (addressHandler.md5 != null)) {
					intent.putExtra("url",
							addressHandler.repo_url);
					intent.putExtra("md5",
							addressHandler.md5);
					intent.putExtra("latest_ts",
							addressHandler.latest_ts);
					activity.startService(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			String amt = addressHandler.addr_missed_text;
			if ((amt != null) && (!amt.equals(""))) {
				SharedPreferences.Editor spe = addressPrefs.edit();
				spe.putString("addrmissed", amt);
				spe.commit();
			}
		}
	}

	private void setPageLoading(boolean loadingFlag) {
		pageLoading = loadingFlag;
	}

	/**
	 * Runs after initPages, so the pageValue set by handleIntentPageValue is visible. When there
	 * is no ad and the page is not "categorybrand_mall", the view is told loading has finished.
	 */
	private void handleIntentAd() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			Intent in = activity.getIntent();
			if ((in != null) && (in.getExtras() != null)) {
				launchAd = ((JumpableImage) in.getExtras().get("ad"));
				if ((launchAd == null) && ((TextUtils.isEmpty(pageValue)) || (!pageValue.equals("categorybrand_mall")))) {
					if (getView() != null) {
						getView().onLoadFinished();
					}
				}
			}
		}
	}

	private void checkFirstInstallGift() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			// All four must hold: the channel's first-install marker is present, there are at most
			// 3 magic box errors, this is the main page, and the user is not logged in.
			if ((FileUtils2.isFirstInstallForChannel(activity, AppConfig.firstInstallMarker)) && (AppPreferences.getInstance(activity).getMagicBoxErrorTimes() <= 3) && (TextUtils.isEmpty(subClassName)) && (!HomeActivity.isLogin(activity))) {
				requestFirstInstallPrize();
			} else {
				SelrelorLogManager.getInstance().warn("HomeFragmentPresenter","不是第一次安装此App或者 isLogin，不能再进入领奖页面");
			}
		}
	}

	/**
	 * PullDownListener receives the parsed init data, such as front covers, through the
	 * PullDownBgHandler it was given.
	 */
	public void requestCommonInit() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			HashMap<String, String> params = ApiTool.getPageParams(getHomeActivity());
			final PullDownBgHandler requestHandler = new PullDownBgHandler(activity);
			HomeCardApi.fetch(params,
					new PullDownListener(this, requestHandler),
					HomeCardApi.HomeApiType.TYPE_COMMON_INIT, requestHandler, true);
		}
	}

	private void scheduleEagleUpload() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			EagleUploadScheduler.schedule(activity, 10000L);
		}
	}


	private void setTitleImmersive() {
		HomeActivity activity = getHomeActivity();
		// The translucent status bar is set only on API 19 or later, only with the custom title,
		// and only when the activity's class name contains HomeActivity's simple name.
		if ((activity != null) && (HomeHeaderLayout.isCustomTitle()) && (Build.VERSION.SDK_INT >= 19)) {
			if (activity.getClass().getName().contains(HomeActivity.class.getSimpleName())) {
				Window window = activity.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	}

	private void checkPushAlert() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			activity.checkPushAndShowAlertDialog(PushPermissionPopup.specialTimePage);
		}
	}

	protected void requestFirstInstallPrize() {
		HomeActivity activity = getHomeActivity();
		if ((activity != null) && (!LoginHelper.isLoggedIn(activity))) {
			HashMap<String, String> params = new HashMap();
			final ShowFirstInstallPrizeHandler requestHandler = new ShowFirstInstallPrizeHandler();
			MagicBoxApi.requestFreeGiftList(params, new FirstInstallPrizeListener(this, requestHandler), requestHandler);
		}
	}

	/**
	 * Returns null when there is no view, no host activity, or the host is finishing; callers
	 * treat null as "skip this step".
	 */
	final HomeActivity getHomeActivity() {
		HomeActivity activity = null;
		if (getView() != null) {
			activity = getView().getHostActivity();
			if ((activity == null) || (activity.isFinishing())) {
				activity = null;
			}
		}
		return activity;
	}

    /**
     * 若有intent传入的pageValue，则作为当前页面
     */
	public void setCurrentPageFromList(List<JumpableImage> imageList, int index) {
		JumpableImage nav = (JumpableImage) imageList.get(index);
		if (pageValue != null) {
			currentPage = pageValue;
		}
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void dispatchImageClick(JumpableImage jumpableImage, String pageFlag) {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			activity.dispatchJumpableImageClickEvent(jumpableImage, pageFlag);
		}
	}

	public void handleLoginResult() {
		HomeActivity activity = getHomeActivity();
		if (activity != null) {
			if (SelreLorBaseActivity.isLogin(activity)) {
				activity.showToastMsg("登录成功");
			} else {
				LoginActivity.toLoginActivity(activity);
				activity.overridePendingTransition(R.anim.activity_come_from_right,
						R.anim.activity_leave_to_left_anim);
			}
		}
	}

	/**
	 * Prefetches the tabs on either side of the selected one. With 3 tabs, index 0 prefetches only
	 * tab 1, and index 2 prefetches only tab 1. navImages must already be set.
	 */
	public void preloadAdjacentNav(int curSelectedIndex) {
		if (curSelectedIndex > 0) {
			parseSchemeAndRequest((JumpableImage) navImages.get(curSelectedIndex - 1));
		}
		if (curSelectedIndex < navImages.size() - 1) {
			parseSchemeAndRequest((JumpableImage) navImages.get(curSelectedIndex + 1));
		}
	}

	public void parseSchemeAndRequest(JumpableImage jumpableImage) {
		String type = jumpableImage.getType();
		if ((((type.equals(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText())) || (type.equals(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText())))) && (!TextUtils.isEmpty(jumpableImage.url)) && (URLSchemeEventDispatcher.schemeContains(jumpableImage.url))) {
			String pageFlag = "";
			int index = jumpableImage.url.indexOf("?");
			if (index == -1) {
				if (URLSchemeEventDispatcher.isValidScheme(jumpableImage.url, "page")) {
					pageFlag = jumpableImage.url.substring(jumpableImage.url.indexOf("//page/") + "//page/".length());
				}
				if (URLSchemeEventDispatcher.isValidScheme(jumpableImage.url, "action")) {
					pageFlag = jumpableImage.url.substring(jumpableImage.url.indexOf("//action/") + "//action/".length());
				}
			} else {
				if (URLSchemeEventDispatcher.isValidScheme(jumpableImage.url, "page")) {
					pageFlag = jumpableImage.url.substring(jumpableImage.url.indexOf("//page/") + "//page/".length(), index);
				}
				if (URLSchemeEventDispatcher.isValidScheme(jumpableImage.url, "action")) {
					pageFlag = jumpableImage.url.substring(jumpableImage.url.indexOf("//action/") + "//action/".length(), index);
				}
			}
			HashMap<String, String> params = ApiTool.getPageParams(getHomeActivity());
			try {
				// Without '?', indexOf returns -1, so the whole URL is split as parameter text.
				// Pairs with no '=' or a leading '=' are skipped, so a URL with no query usually
				// adds nothing.
				String schemeParamsText = jumpableImage.url.substring(jumpableImage.url.indexOf("?") + "?".length());
				String[] schemeParamsPairs = schemeParamsText.split("&");
				if (schemeParamsPairs != null) {
					for (String pair : schemeParamsPairs) {
						if (!TextUtils.isEmpty(pair)) {
							int pos = pair.indexOf("=");
							if ((pos != -1) && (pos != 0)) {
								String key = pair.substring(0, pos);
								String value = pair.substring(pos + "=".length());
								if (!TextUtils.isEmpty(key)) {
									params.put(key, value);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				SelrelorLogManager.getInstance().info("HomeFragmentPresenter"," parseUrlToSchemeEntity() e = " + e.getMessage());
			}

			// The page cache request goes out only when "pageflag" is present and
			// HomeActivity.preLoading is off; EmptyApiListener ignores the result here.
			if ((pageFlag.equals("card/index")) && (!HomeActivity.preLoading)) {
				String pageCache = params.get("pageflag");
				if (pageCache != null) {
					HashMap<String, String> pageParams = ApiTool.getPageParams(getHomeActivity());
					pageParams.put("page", pageCache);
					Log.i("cxtestcache", "request ad page cache" + pageCache);
					HomeCardApi.fetch(pageParams, new EmptyApiListener(this), HomeCardApi.HomeApiType.TYPE_NAV_PAGE, new SpecialSellingCardHandler(), true);
				}
			}
		}
	}

	/**
	 * The request always uses index 0, and refreshAnyway only decides whose name is sent: the
	 * first tab's or the current tab's. needsRefresh is cleared even when there is no view.
	 */
	public void refreshNav(boolean refreshAnyway) {
		HomePresenterView view = getView();
		if (view != null) {
			int currentIndex = view.getCurrentTab();
			if (refreshAnyway) {
				currentIndex = 0;
			}

			String pageName = getNavNameAt(currentIndex);
			requestAdCommonForPage(0, pageName);
			loadPromoCards();
		}
		needsRefresh = false;
	}

	/**
	 * Returns "" for an empty list, an out-of-range index, or an entry missing its url or name.
	 */
	private String getNavNameAt(int index) {
		String result = "";
		if ((navImages != null) && (!navImages.isEmpty())) {
			int size = navImages.size();
			if ((index >= 0) && (index < size)) {
				JumpableImage navImage = (JumpableImage) navImages.get(index);
				if ((navImage != null) && (navImage.url != null) && (navImage.name != null)) {
					result = navImage.name;
				}
			}
		}
		return result;
	}

	/**
	 * Returns 0 for a null path, an unknown path, or a negative stored time.
	 */
	private static long getRequestTime(String path) {
		long r = 0L;
		if (path != null) {
			Long n = (Long) lastRequestTimes.get(path);
			if (n != null) {
				r = n.longValue();
			}
		}
		if (r < 0L) {
			r = 0L;
		}
		return r;
	}

	/**
	 * The configured refresh time is in seconds, and 0 turns expiry off. For example, a refresh
	 * time of 60 and a last request at 1,000,000 ms expire after 1,060,000 ms. An unrecorded path
	 * counts from 0, so it is expired at once.
	 */
	public static boolean isRequestExpired(String path) {
		long time = HomePreferences.getInstance(SelreLorApplication.getAppContext()).getAdRefreshTime();
		if (time == 0L) {
			return false;
		}
		long expiredTime = getRequestTime(path);
		expiredTime += time * 1000L;
		return System.currentTimeMillis() > expiredTime;
	}


	/**
	 * An expanded item defers the jump until the next resume; any other item jumps at once if an
	 * activity is available. The sticky event is removed so it is not delivered again when a
	 * presenter registers.
	 */
	@Subscribe(sticky = true)
	public void onEventMainThread(JumpableImageItem item) {
		SelrelorLogManager.getInstance().info("HomeFragmentPresenter","接收到了事件:AdClickInSplashEvent");
		if (item != null) {
			JumpableImage image = item.getImage();
			boolean autoJump = item.isExpanded();
			if (image != null) {
				if (autoJump) {
					pendingJumpImage = image;
				} else {
					HomeActivity activity = getHomeActivity();
					if ((activity != null) && (image != null)) {
						 SelrelorLogManager.getInstance().info("HomeFragmentPresenter","正在跳转到指定路径 立即跳转,url=" +
								image.url);
						dealJumpSchema(activity, image.url);
					}
				}
			}
		}
		EventBus.getDefault().removeStickyEvent(JumpableImageItem.class);
	}

	/**
	 * Scheme URLs are parsed and dispatched with FLAG_ACTIVITY_NEW_TASK and source "push_cold",
	 * and a parse failure is only logged. Other URLs go to UrlSchemeRouter.route.
	 */
	private static void dealJumpSchema(Context context, String schema) {
		UrlSchemeRouter router = new UrlSchemeRouter(context);
		if (UrlSchemeRouter.isSchemeUrl(schema)) {
			UrlSchemeRouter.SchemeEntity urlSchemeEntity = UrlSchemeRouter.parseUrl(schema);
			if (urlSchemeEntity == null) {
				SelrelorLogManager.getInstance().info("HomeFragmentPresenter","dealJumpSchema错误，urlSchemeEntity为null,url=" + schema);
			} else {
				router.dispatch(urlSchemeEntity, "", true, Intent.FLAG_ACTIVITY_NEW_TASK, "push_cold", new JumpableImage(), "");
			}
		} else {
			UrlSchemeRouter.route(context, schema);
		}
	}

	@Subscribe(sticky = true)
	public void onEventMainThread(CardDivider event) {
		SelrelorLogManager.getInstance().info("HomeFragmentPresenter","接收到了事件:BottomTabEvent");
		if (event != null) {
			HomeActivity activity = getHomeActivity();
			if(activity != null){
				activity.refreshBottomBarIfShown();
			}

		}
		EventBus.getDefault().removeStickyEvent(CardDivider.class);
	}

	@Subscribe(sticky = true)
	public void onEventMainThread(CardFooter event) {
		SelrelorLogManager.getInstance().info("HomeFragmentPresenter","接收到了事件:AppQueueStartEvent");
		if (event != null) {
			HomeActivity activity = getHomeActivity();
			if(activity != null){
				activity.startActivity(new Intent(activity, AppQueueActivity.class));
				SelrelorLogManager.getInstance().info("HomeFragmentPresenter","启动AppQueueActivity");
			}
		}
		EventBus.getDefault().removeStickyEvent(CardFooter.class);
	}

	/**
	 * Not sticky, so only events posted while registered arrive. For home or sell fragments, a
	 * non-auto event shows the banner now if resumed and otherwise defers it; an auto event leaves
	 * a full nav refresh for the next resume.
	 */
	@Subscribe
	public void onEventMainThread(CardFlag event) {
		SelrelorLogManager.getInstance().info("HomeFragmentPresenter","接收到了事件:RefreshTipEvent");
		if (event != null) {
			boolean autoRefresh = event.isFlag();
			SelrelorLogManager.getInstance().info("HomeFragmentPresenter","接收到了事件:RefreshTipEvent:autoRefresh="
					+ autoRefresh);
			HomeActivity activity = getHomeActivity();
			HomePresenterView view = getView();
			if(activity != null && view != null){
				HomeActivity.HomePageType fragmentType = activity.getFragmentType();
				if ((HomeActivity.HomePageType.HOME_FRAGMENT == fragmentType) || (HomeActivity.HomePageType.SELL_FRAGMENT == fragmentType)) {
					if (!autoRefresh) {
						if (resumed) {
							view.setBannerVisible(true);
						} else {
							refreshPending = true;
						}
					} else {
						needsRefresh = true;
					}
				}
			}
		}
	}

	@Subscribe(sticky = true)
	public void onEventMainThread(CardBanner event) {
		SelrelorLogManager.getInstance().info("HomeFragmentPresenter", "接收到了事件:DynamicEvent");
		if (event != null) {
			promoHandler.sendEmptyMessage(100);
		}
		EventBus.getDefault().removeStickyEvent(CardBanner.class);
	}

}
