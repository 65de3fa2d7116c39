/*
 * Presenter that drives a home card page through its HomePromoView: startup, resume and pause
 * handling, the top navigation strip, and several background requests such as common init, address
 * data, launch tracking, unpaid orders, first-install prizes and crash-log upload. Network
 * callbacks and a worker thread post numbered messages to messageHandler or promoHandler, and
 * those handlers then update the view on their looper. The navigation strip moves requestAdCommon
 * → navHandler (cache or network) → sendNavMessage → message 224 → applyCachedNav → applyNavCards
 * → setNavImages → view.showCardList. requestingAdCommon and pendingPageName keep a page name that
 * is asked for during an in-flight request. The view must call onCreate, then startup, then
 * onResume and onPause, and finally onDestroy, because the EventBus registration and the settings
 * objects are created in that order.
 */
package com.jm.android.selrelor.home.presenter;

import com.jm.android.selrelor.baselib.tools.FileUtils2;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.AppQueueActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.OrderApi;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.cache.CacheCleaner;
import com.jm.android.selrelor.datastruact.PrizeEntity;
import com.jm.android.selrelor.handler.AddressUpdateHandler;
import com.jm.android.selrelor.handler.ChoseTypeAndID;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.JMCrashHandler;
import com.jm.android.selrelor.handler.NewDefaultSimpleHandler;
import com.jm.android.selrelor.handler.OrderNumHandler;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.handler.RecommendHandler;
import com.jm.android.selrelor.handler.ShowFirstInstallPrizeHandler;
import com.jm.android.selrelor.handler.SpecialSellingCardHandler;
import com.jm.android.selrelor.handler.SpecialSellingNavHandler;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.home.activity.CardBaseActivity.ActivityType;
import com.jm.android.selrelor.home.apis.HomeApis;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.config.HomePreferenceManager;
import com.jm.android.selrelor.home.event.AppQueueStartEvent;
import com.jm.android.selrelor.home.event.AutoRefreshEvent;
import com.jm.android.selrelor.home.event.BottomTabEvent;
import com.jm.android.selrelor.home.event.DynamicEvent;
import com.jm.android.selrelor.home.event.JumpDelayBean;
import com.jm.android.selrelor.home.fragment.HomeFragment;
import com.jm.android.selrelor.home.host.HomeCardRefreshView;
import com.jm.android.selrelor.home.host.HomeCardView;
import com.jm.android.selrelor.home.host.HomePromoView;
import com.jm.android.selrelor.home.service.PromoCardListService;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.antifraud.DateUtil;
import com.jm.android.selrelor.home.antifraud.HomeCache;
import com.jm.android.selrelor.home.antifraud.LogUtil;
import com.jm.android.selrelor.pojo.BrandBeans;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.response.CardListResponse;
import com.jm.android.selrelor.service.DownloadAddressDbService;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.EagleUploadAlarm;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.bean.HomeIndexPromoCardResp;
import com.jm.android.selrelor.usercenter.util.DateUtils;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.prefetch.PrefetchManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.h5.container.service.ServiceCtrl;
import com.selrelor.list.common.title.HomeHeaderLayout;
import com.selrelor.list.common.title.bean.manager.HomePwBeanManager;
import com.selrelor.list.search.utils.SearchDefaultKeyUtils;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeFragmentPresenter extends BaseViewPresenter<HomePromoView> {

    /**
     * Set to true by resume when the stored uid differs from the last one seen. This class only
     * ever sets it to true, and it is shared by every presenter instance because it is static.
     */
    public static boolean loginStatusChanged = false;
    private PromoCardListService promoCardService;

    /**
     * Shared city site code. loadUserSettings loads it from the HTTPHEAD "site" setting, and
     * checkCityChanged overwrites it. When the site changes, checkCityChanged also clears
     * RecommendHandler's last data.
     */
    public static String citySite = "bj";

    /**
     * Maps a position name to the wall-clock millis of the last successful nav-top delivery.
     * requestAdCommon's listener writes it and shouldRefresh reads it through getRefreshTime. A
     * cache hit also writes it, because loadNavCache calls the same listener.onSuccess.
     */
    private static Map<String, Long> refreshTimeMap = new HashMap<>();

    /**
     * Opened on the USER settings database in onCreate. shouldShowCoutuan reads it, so onCreate
     * must run before initPagesFor.
     */
    private SettingManager userSettings;
    /**
     * Created in loadUserSettings, or lazily in checkLoginChanged. It holds the uid, postcode and
     * site used for login and city change detection.
     */
    private SettingManager httpHeadSettings;
    /**
     * Set by trackLaunch. messageHandler case 19999 opens its own local "alarm" preferences
     * instead of using this field.
     */
    private SharedPreferences alarmPrefs;


    /**
     * Assigned in trackLaunch and then read by requestCommonAddress and saveAddressInfo.
     * trackLaunch therefore has to run before the address request in initPagesFor.
     */
    private SharedPreferences addressPrefs;

    /**
     * Replaced by a new parser on each requestCommonAddress call. saveAddressInfo reads its fields
     * when message 17 arrives, so a newer request swaps the object those reads see.
     */
    private AddressUpdateHandler addressHandler;
    /**
     * True only when subClassName is "morecardpage". It suppresses nav application, city change
     * refresh and ad refresh on resume. It also makes handleIntentPageValue finish the activity
     * when no pageValue was passed in.
     */
    private boolean isMoreCardPage = false;


    /**
     * Used as the "position" request parameter and as the refreshTimeMap key.
     * handleIntentPageValue overwrites it with the host card view's position.
     */
    protected String positionName = "home";
    /**
     * Last uid seen. loadUserSettings seeds it, and checkLoginChanged updates it every time it
     * compares.
     */
    private String lastUserId = "";
    /**
     * 统计需要标记的场景值
     */
    private String pageFlag = "home";

    /**
     * 外部设置的pageValue 先保存
     */
    protected String pageValue = null;
    /**
     * An empty value marks the main home page. Other values checked in this class are
     * "MianShuiDian", "pop", "mall", "search_draw", "coutuan" and "morecardpage", and each selects
     * different statistics, init steps or nav behaviour.
     */
    protected String subClassName = "";
    /**
     * 外部设置的pageName 先保存
     */
    private String pageName = "";
    /**
     * 请求ad/common期间传入的pageName 先保存 保证在请求完成之后使用
     */
    private String pendingPageName = "";
    public String defaultText = "";

    /**
     * Read from the "sound_flag" alarm preference in trackLaunch, defaulting to true when the key
     * is absent.
     */
    private boolean soundEnabled = true;

    protected boolean needCityRefresh = false;
    protected boolean networkError = false;
    /**
     * Replaced when message 104 delivers first-install prizes. reportPageStatistics shows it again
     * on each main-home resume, so an empty list is passed to the view until prizes arrive.
     */
    private ArrayList<PrizeEntity> prizeList = new ArrayList<PrizeEntity>();
    /**
     * Images last passed to setNavImages. reportNavMaterialShow iterates them to emit one
     * view_material event per image.
     */
    private List<JumpableImage> navImageList = new ArrayList<>();

    /**
     * Postcode seen last. trackLaunch seeds it, and checkCityChanged compares against it so a
     * changed postcode triggers a single nav refresh.
     */
    private String cityId = "";

    // 弹窗卡片请求结果处理
    @SuppressLint("HandlerLeak")
    private Handler promoHandler = new Handler() {

        // Handles the promo card messages. PromoCardListService receives this handler in
        // maybeRequestPromoCard, and DynamicEvent posts code 100. The early return drops any
        // message that arrives after the view is gone, so the later branches can call getView()
        // without a null check.
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null) return;
            Object obj = msg.obj;
            switch (msg.what) {
                // Posted by the DynamicEvent subscriber; the subtitle is only fetched when the
                // host card view is a HOME_FRAGMENT.
                case 100:
                    if (getHomeActivity() != null && ActivityType.HOME_FRAGMENT == getHomeActivity().getActivityType()) {
                        HomePromoView topBarView = getView();
                        if (topBarView != null) {
                            topBarView.getSubtitle();
                        }
                    }
                    break;
                case 101:
                    // Any payload that is not a HomeIndexPromoCardResp, including null, hides the
                    // promo view instead of showing a card.
                    if (obj instanceof HomeIndexPromoCardResp) {
                        HomeIndexPromoCardResp response = (HomeIndexPromoCardResp) obj;
                        getView().showPromoCard(response);
                    } else {
                        getView().hide();
                    }
                    break;
                case 102:
                    getView().hide();
                    // 继续执行 103 的处理
                case 103:
                    getView().hide();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 当前导航顶部图列表
     */
    private List<JumpableImage> currentNavImages = null;
    /**
     * True from the moment requestAdCommon starts until its listener's onSuccess, onFail or
     * onError runs. While it is true, applyNavCards parks the requested page name in
     * pendingPageName and setNavImages skips name matching.
     */
    private boolean requestingAdCommon = false;


    /**
     * A single parser is shared by the cache and the network paths. applyCachedNav reads
     * getResponseCardData() when message 224 is handled, so it shows whatever navHandler holds at
     * that moment rather than a snapshot taken when the message was sent.
     */
    private SpecialSellingNavHandler navHandler = new SpecialSellingNavHandler();

    /**
     * Set by a non-sticky AutoRefreshEvent with autoRefresh true. resume consumes it by calling
     * refreshAdFromNav, which clears it, unless a pending jump is leaving the page.
     */
    private boolean pendingAutoRefresh = false;
    /**
     * Set when a refresh tip arrives while paused. The next resume shows the loading state and
     * clears it, unless a pending jump is leaving the page.
     */
    private boolean pendingRefreshTip = false;
    /**
     * True between resume and onPause. The AutoRefreshEvent subscriber uses it to decide whether
     * to show the tip now or defer it.
     */
    private boolean resumed = false;
    /**
     * 延迟跳转的URL
     */
    private String pendingJumpUrl;

    /**
     * Central dispatcher for message codes posted by network callbacks in this class and by the
     * crash-check thread. Because the Handler is bound to the looper of the thread that built the
     * presenter, posts from background threads are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HomePromoView view = getView();
            SelreLorBaseActivity activity = getActivity();
            int shouldShowGotoBtn;

            switch (msg.what) {

                case 100:
                    if (activity != null) {
                        activity.cancelProgressDialog();
                        ToastTools.show("支付宝钱包获取数据失败");
                    }
                    break;
                case 101:
                    if (activity != null) {
                        activity.cancelProgressDialog();
                        activity.setResult(1001);
                        ToastTools.show("您已使用支付宝账号登录到聚美");
                    }
                    break;
                case 102:
                    // 转登录失败
                    if (activity != null) {
                        activity.cancelProgressDialog();

                        SharedPreferences pref = activity
                                .getSharedPreferences("weibo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("unlogin_site_name", "alipay")
                                .commit();
                    }
                    break;
                case 103:
                    // 钱包已经被其他jm注册
                    if (activity != null) {
                        activity.cancelProgressDialog();
                        ToastTools.show(
                                "此支付宝钱包账号已与其他聚美账号绑定，请尝试用其他支付宝钱包账号");
                    }
                    break;
                // Posted by checkFatalCrash's thread when pending fatal logs exist. It records
                // "CanSendCrashLog" as true in the alarm preferences, then starts the upload
                // thread.
                case 19999:
                    if (activity != null) {
                        SharedPreferences alarmPrefs = activity.getSharedPreferences("alarm", Context.MODE_PRIVATE);
                        alarmPrefs.edit().putString("CanSendCrashLog", "true").commit();
                        uploadCrashLog();
                    }
                    break;
                // Posted when the unpaid order request errors and when the first-install prize
                // request fails or errors. It dismisses the dialog and sets networkError.
                case 444:

                    if (activity != null) {
                        activity.cancelProgressDialog();
                        LogManager.getInstance().logInfo("HomeFragmentPresenter", "网络异常错误");
                        networkError = true;
                    }
                    break;
                // Posted when the nav-top request fails or errors. It triggers the view's pull
                // refresh and passes 1 to showGotoButton, which forwards it to view.setTabIndex.
                case 445:

                    if (activity != null) {
                        shouldShowGotoBtn = 1;
                        if (view != null) {
                            view.onPullRefresh();
                        }
                        showGotoButton(shouldShowGotoBtn);
                        LogManager.getInstance().logInfo("HomeFragmentPresenter", "网络异常错误");
                    }
                    break;
                // Posted on common/init success, with the PullDownBgHandler as obj. The three
                // shared static lists are cleared first, so a response without brandBeanList
                // leaves them empty.
                case 106:

                    SelreLorBaseActivity.mBrandItemList.clear();
                    SelreLorBaseActivity.categoryItemList.clear();
                    HomePwBeanManager.sHomePWBeen.clear();

                    PullDownBgHandler pullBackground = (PullDownBgHandler) msg.obj;
                    if (pullBackground != null) {
                        if (pullBackground.brandBeanList != null) {
                            // refreshHeader is called after the header beans are replaced, so the
                            // view reloads with the new data.
                            HomePwBeanManager.sHomePWBeen.addAll(pullBackground
                                    .homePWBeen);
                            refreshHeader();
                            // 更新预加载列表
                            PrefetchManager.getInstance().updateRefreshList(pullBackground.refreshTimeList);

                            ArrayList<BrandBeans> listBrans = pullBackground
                                    .brandBeanList;
                            // Flattens the brands group by group: a SpecialTimePopItem header
                            // carrying the group code, then all of the group's brands. The codes
                            // are assigned after the items are appended. For example, group "A"
                            // with brands x, y and z gives x the code "A" and gives y and z the
                            // code "a".
                            for (BrandBeans list : listBrans) {
                                SpecialTimePopItem sptPopItem = new SpecialTimePopItem();
                                sptPopItem.charCode = list.code;
                                SelreLorBaseActivity.mBrandItemList.add(sptPopItem);
                                SelreLorBaseActivity.mBrandItemList.addAll(list.getBrandList());

                                for (int ii = 0; ii < list.getBrandList()
                                        .size(); ii++) {
                                    if (ii == 0) {
                                        list.getBrandList().get(ii)
                                                .setCode(list.code);
                                    } else {
                                        list.getBrandList().get(ii)
                                                .setCode(list.code
                                                        .toLowerCase());
                                    }
                                }
                            }

                            // categoryItemList was already cleared at the start of this case; here
                            // it is filled from the same handler's categoryList.
                            SelreLorBaseActivity.categoryItemList.clear();

                            PullDownBgHandler hpullBackground = (PullDownBgHandler) msg.obj;
                            List<PullDownBgHandler.Category> listCatory = hpullBackground.categoryList;
                            SelreLorBaseActivity.categoryItemList.addAll(listCatory);
                        }
                    }

                    break;
                // Posted when common/init fails or errors. It clears mBrandItemList,
                // mCategoryItemList and mEffectItemList. mCategoryItemList is a different list
                // from the categoryItemList that case 106 fills.
                case 107:

                    if (activity != null) {

                        SelreLorBaseActivity.mBrandItemList.clear();
                        SelreLorBaseActivity.mCategoryItemList.clear();

                        SelreLorBaseActivity.mEffectItemList.clear();

                    }

                    break;
                // Posted by requestUnpaidOrderNum after the count has been saved to the "app"
                // preferences, so the activity's badge refresh reads the new value.
                case 206:
                    if (activity != null) {
                        activity.updateBottomUnpaidOrderPoint();
                    }
                    break;

                case 17:
                    saveAddressInfo();
                    break;
                // Posted when the first-install prize result is "1". The list replaces prizeList
                // and is shown at once.
                case 104:
                    if (activity != null) {
                        activity.cancelProgressDialog();
                        prizeList = (ArrayList<PrizeEntity>) msg.obj;
                        showPrizeList(prizeList);
                    }

                    break;
                // Posted for any other prize result; only the progress dialog is dismissed.
                case 105:
                    if (activity != null) {
                        activity.cancelProgressDialog();
                    }
                    break;
                // Unpacks a nav delivery: arg1 is the source flag, arg2 is the index to select,
                // and obj is the page name. A null or non-String obj becomes an empty name, which
                // turns off name matching in setNavImages.
                case 224:

                    int isFromNetworkFlag = msg.arg1;
                    int nav_SelectIndex = msg.arg2;
                    Object flagObj = msg.obj;
                    String pageFlag = "";
                    if (flagObj != null && (flagObj instanceof String)) {
                        pageFlag = (String) flagObj;
                    }
                    applyCachedNav(isFromNetworkFlag, nav_SelectIndex, pageFlag);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Applies whatever card data navHandler currently holds. It does nothing on the more-card
     * page, so that page never shows the nav strip from this path.
     */
    private void applyCachedNav(int isFromNetworkFlag, int nav_SelectIndex, String pageName) {
        CardListResponse responseCardData = navHandler.getResponseCardData();

        if (!isMoreCardPage) {
            applyNavCards(responseCardData, nav_SelectIndex, isFromNetworkFlag, pageName);
        }
    }

    /**
     * Registers for EventBus first. EventBus delivers pending sticky events to the sticky
     * subscribers below as part of registration, so JumpDelayBean, BottomTabEvent,
     * AppQueueStartEvent and DynamicEvent posted earlier are handled here. onDestroy must
     * unregister.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        userSettings = new SettingManager(SelreLorApplication.appContext).useDb(JmSettingConfig.DB_NAME.USER);
    }

    /**
     * Runs the first-launch chain in order. loadUserSettings seeds citySite and lastUserId.
     * initPages then sets subClassName to empty, which maybeShowFirstInstallPrize checks
     * afterwards. The remaining calls start independent requests and setup.
     */
    public void startup(final Bundle bundle) {
        initHomeActivity();
        //整理本地缓存
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 开启子线程,整理本地缓存");
        clearLocalCache();
        //获取城市和uid
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 获取城市和uid");
        loadUserSettings();
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter initPages开始");
        initPages();
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter initPages结束");
        //第一次安装 获取礼物
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 第一次安装 获取礼物");
        maybeShowFirstInstallPrize();
        //请求common/init接口
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 请求common/init接口");
        requestCommonInit();
        //设置鹰眼定时上传
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 设置鹰眼定时上传");
        startEagleEyeUpload();
        //设置title顶部沉浸式相关代码
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 设置title顶部沉浸式相关代码");
        setImmersiveTitle();
        requestLiveConfig();
    }


    /**
     * Fetches the global live config for the current uid. Each of the two AppConfig flags becomes
     * true only when its response field equals "1". Errors, failures and exceptions while reading
     * the response leave both flags unchanged.
     */
    private void requestLiveConfig() {
        SocialLiveApi.getLiveGlobalConfig(new RspRequestListener() {
            @Override
            public void onError(JMNewError jmNewError) {
            }

            @Override
            public void onFailed(RequestResult result) {
                super.onFailed(result);
            }

            @Override
            public void onSuccess(RequestResult result) {
                super.onSuccess(result);
                try {
                    LiveConfigRsp rsp = (LiveConfigRsp) getRsp(result);
                    if (rsp != null) {
                        AppConfig.imageEnabled = TextUtils.equals(rsp.enablePostWeibo, "1");
                        AppConfig.cacheEnabled = TextUtils.equals(rsp.smallVideoEnablePostWeibo, "1");
                    }
                } catch (Exception e) {
                }
            }
        }, HttpCookieManager.getUid(SelreLorApplication.appContext));
    }

    /**
     * Resets the host card view, if one is attached, before any other startup step runs.
     */
    private void initHomeActivity() {
        HomeCardView homeActivity = getHomeActivity();
        if (homeActivity != null) {
            homeActivity.onReset();
        }
    }

    /**
     * Runs the resume logic only when CardBaseActivity.eagerLoadHome is set. The empty subclass
     * name marks this as the main home page.
     */
    @Override
    public void onResume() {
        if (CardBaseActivity.eagerLoadHome) {
            resume("");
        }
    }

    /**
     * Handles a re-delivered intent. "refresh_ad_common" forces a nav-top refetch from the first
     * image. A non-empty "pagename" re-applies the cached nav with flag 11 and the current index,
     * so setNavImages selects the named image or re-requests nav-top when no image has that name.
     */
    public void onNewIntent(Intent intent) {
        LogManager.getInstance().logInfo("HomeFragmentPresenter", "onNewInent方法调用了");
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                boolean refreshAdCommon = extras.getBoolean("refresh_ad_common", false);
                if (refreshAdCommon) {
                    refreshAdFromNav(true);
                }
                String pageName = extras.getString("pagename", "");
                if (!TextUtils.isEmpty(pageName)) {
                    LogManager.getInstance().logInfo("HomeFragmentPresenter", "onNewInent方法调用了" + ",pageName=" + pageName);
                    applyCachedNav(11, getView().getImageView(), pageName);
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
     * Compares the stored HTTPHEAD uid with lastUserId and then stores it, so each change reports
     * true once. For example, lastUserId "" with a stored uid "123" returns true, and the next
     * call returns false. Without an activity the current uid is "", so a previously seen uid
     * counts as a change.
     */
    private boolean checkLoginChanged() {
        String CurrentUserId = "";
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            if (httpHeadSettings == null) {
                httpHeadSettings = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            }
            CurrentUserId = httpHeadSettings.getString("uid", "");
        }
        LogManager.getInstance().logInfo("HomeFragmentPresenter", "isLoginFromGuestOrChangeLogin()->isLoginFromGuestOrChangeLogin:" + lastUserId + "CurrentUserId:" + CurrentUserId);
        boolean changed = !lastUserId.equals(CurrentUserId);
        lastUserId = CurrentUserId;
        return changed;
    }

    /**
     * The order matters. The eagle-eye page and the city check run before the statistics, and the
     * pending jump is resolved before the deferred refresh flags are handled. When
     * handlePendingJump navigates away, both pendingAutoRefresh and pendingRefreshTip stay set for
     * the next resume.
     */
    protected void resume(String subClassName) {
        LogUtil.log("HomeFragmentPresenter", "HomeFragmentPresenter onResume方法start,subClassName=" + subClassName);
        resumed = true;
        this.subClassName = subClassName;
        //统一调用鹰眼的页面信息设置
        updateEagleEyePage();
        //城市变更处理
        LogUtil.log("HomeFragmentPresenter", "HomeFragmentPresenter whenCityChanged");
        checkCityChanged();
        //报PV统计
        LogUtil.log("HomeFragmentPresenter", "HomeFragmentPresenter statistic");
        reportPageStatistics();
        LogUtil.log("HomeFragmentPresenter", "HomeFragmentPresenter maybeSendSpecialTimeGoodsRequestNav");
        maybeRefreshAdCommon();
        //判断是否可隐藏首页底部ad
        LogUtil.log("HomeFragmentPresenter", "HomeFragmentPresenter maybeHideBottomAd");
        maybeHideBottomAd();
        LogUtil.log("HomeFragmentPresenter", "HomeFragmentPresenter maybeJumpToScheme");
        boolean isLeaving = handlePendingJump();
        // An auto refresh takes precedence over a refresh tip. refreshAdFromNav clears
        // pendingAutoRefresh itself, and pendingRefreshTip is dropped because the refresh replaces
        // the tip.
        if (pendingAutoRefresh) {

            if (!isLeaving) {
                HomeFragment.refreshConfirmed = true;
                refreshAdFromNav(true);

                HomePromoView view = getView();
                if (view != null) {
                    view.setLoading(false);
                }
                pendingRefreshTip = false;
            }
        } else if (pendingRefreshTip) {

            if (!isLeaving) {
                HomePromoView view = getView();
                if (view != null) {
                    view.setLoading(true);
                }
                pendingRefreshTip = false;
            }
        }


        // Checked on every resume so a login, logout or account switch made on another screen is
        // noticed here.
        if (checkLoginChanged()) {
            loginStatusChanged = true;
            LogManager.getInstance().logInfo("HomeFragmentPresenter", "onResume()->login status change");
        }


        LogUtil.log("HomeFragmentPresenter", "HomeFragmentPresenter onResume方法end,subClassName=" + subClassName);
    }

    /**
     * Clearing resumed makes a later AutoRefreshEvent defer its tip until the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * 处理延时跳转
     *
     * @return 是否发生了跳转
     */
    private boolean handlePendingJump() {
        boolean isLeaving = false;
        if (pendingJumpUrl != null) {
            SelreLorBaseActivity homeActivity = getActivity();
            if (homeActivity != null) {
                LogManager.getInstance().logInfo("HomeFragmentPresenter", "正在跳转到指定路径 延迟跳转,url=" + pendingJumpUrl);
                dealJumpSchema(homeActivity, pendingJumpUrl);
            }
            pendingJumpUrl = null;
            isLeaving = true;
        }
        return isLeaving;
    }

    /**
     * Compares the HTTPHEAD postcode with cityId. On a change it clears the shared type and label
     * selection and forces a nav-top refetch, and only then records the new postcode. trackLaunch
     * seeds cityId at startup, so an unchanged postcode on the first resume does nothing.
     */
    private void checkCityChanged() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null && !isMoreCardPage
                ) {
            SettingManager spfHTTPHEAD = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            String CityID = spfHTTPHEAD.getString("postcode", "");
            if (!cityId.equals(CityID)) {// 城市有更改，重新请求首页数据
                String strSite = spfHTTPHEAD.getString("site", "bj");
                if (!strSite.equals(citySite)) {
                    citySite = strSite;
                    RecommendHandler.getInstanceForLastData().clearData();
                }

                needCityRefresh = false;

                ChoseTypeAndID.getInstance().selectedTypeName = null;
                ChoseTypeAndID.getInstance().selectedTypeId = null;
                ChoseTypeAndID.getInstance().selectedLabel = null;
                ChoseTypeAndID.getInstance().set("0", "0");
                refreshNavTop(getView().getImageView(), true);
                cityId = CityID;
            }
        }
    }

    /**
     * 上报页面统计
     */
    private void reportPageStatistics() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            if (TextUtils.isEmpty(subClassName)) {
                if ("home".equals(pageFlag))
                    pageFlag = "home_main";
                showPrizeList(prizeList);
                requestUnpaidOrderNum(activity, messageHandler);
            } else if ("MianShuiDian".equalsIgnoreCase(subClassName)) {
                Statistics.onEvent(activity, "极速免税店", "极速免税店PV");
                Statistics.onEvent2(activity, "极速免税店PV");
            } else if ("pop".equalsIgnoreCase(subClassName)) {
                if ("home".equals(pageFlag))
                    pageFlag = "pop";

            } else if ("mall".equalsIgnoreCase(subClassName)) {

            } else if ("search_draw".equals(subClassName)) {
                pageFlag = "categorybrand_mall";
            }
        }
    }

    /**
     * 需要时刷新导航顶部数据
     */
    private void maybeRefreshAdCommon() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            HomePromoView view = getView();
            if (view != null && !isMoreCardPage
                    && SelreLorPreference.getInstance(activity).isSpecialTimeNeedRefresh()) {
                SelreLorPreference.getInstance(activity).setSpecialTimeNeedRefresh(false);
                refreshNavTop(view.getImageView(), true);
            }
        }
    }

    /**
     * 点击过底部广告则隐藏
     */
    private void maybeHideBottomAd() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            HomePromoView view = getView();
            if (view != null) {
                SettingManager mSetting_User = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.USER);
                boolean hasClickedBottomAd = mSetting_User.getBoolean("hasClickBottomAd", false);
                if (hasClickedBottomAd) {
                    view.getContentView();
                }
            }
        }
    }

    protected void showPrizeList(ArrayList<PrizeEntity> mPrizeList) {
        HomePromoView view = getView();
        if (view != null) {
            view.showDataList(mPrizeList);
        }
    }

    /**
     * Does nothing unless the network is available and the user is logged in. On success, context
     * is cast to Activity, so callers must pass an Activity. A non-empty orderNum is parsed with
     * Integer.valueOf, saved, and followed by message 206. An empty orderNum posts nothing.
     */
    public static void requestUnpaidOrderNum(final Context context,
                                             final Handler uiCallbackHandler) {
        if (NetworkUtils2.isNetworkAvailable(context) && HttpHelper.isLoggedIn(context)) {

            final OrderNumHandler orderNumHandler = new OrderNumHandler();
            OrderApi.fetchOrderQuantity(orderNumHandler, new ApiListener() {
                @Override
                public void onSuccess() {
                    if (uiCallbackHandler != null && context != null
                            && !((Activity) context).isFinishing()) {
                        if (!TextUtils.isEmpty(orderNumHandler.orderNum)) {
                            saveUnpaidOrderNum(context, Integer.valueOf(orderNumHandler.orderNum));
                            uiCallbackHandler.sendEmptyMessage(206);
                        }
                    }
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onError() {
                    uiCallbackHandler.sendEmptyMessage(444);
                }
            });
        }
    }


    /**
     * Stores the count under "KEY_HAS_UNPAID_ORDER" in the "app" preferences. commit writes
     * synchronously before returning.
     */
    public static void saveUnpaidOrderNum(Context context, int unpaidNum) {
        SharedPreferences pref = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        pref.edit().putInt("KEY_HAS_UNPAID_ORDER", unpaidNum).commit();
    }


    /**
     * On resume, any non-empty subclass name is reported as "pop". This differs from
     * setEagleEyePage, which reports the subclass name itself during init.
     */
    private void updateEagleEyePage() {
        //---------统计目前所在页面，以便鹰眼抓取信息-----------------------------------
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof CardBaseActivity) {
                CardBaseActivity homeActivity = (CardBaseActivity) activity;
                if (TextUtils.isEmpty(subClassName)) {
                    homeActivity.eagleEyeCrrentPage = "home";
                } else {
                    homeActivity.eagleEyeCrrentPage = "pop";
                }
            }
        }
    }

    private void clearLocalCache() {
        CacheCleaner.startCleanup();
    }

    /**
     * Seeds citySite, defaulting to "bj", and lastUserId from HTTPHEAD, so the first
     * checkLoginChanged compares against the uid present at startup.
     */
    private void loadUserSettings() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {

            httpHeadSettings = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            citySite = httpHeadSettings.getString("site", "bj");
            lastUserId = httpHeadSettings.getString("uid", "");
        }
    }

    protected void initPages() {
        initPagesFor("");
    }

    /**
     * setSubClassName runs first because most later steps branch on subClassName. readPageNameArg
     * must run before handleIntentPageValue, which consumes pageName through refreshNavTop.
     * handleMoreCardPage must precede handleIntentPageValue, and trackLaunch must precede
     * requestAddressIfNeeded because it assigns addressPrefs.
     */
    protected void initPagesFor(String subClassName) {
        setSubClassName(subClassName);

        readPageNameArg();

        maybeShowCoutuan(subClassName);
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 初始化eagleEyeCrrentPage");
        //初始化eagleEyeCrrentPage
        setEagleEyePage();
        handleMoreCardPage();
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 处理崩溃信息");
        //处理崩溃信息
        maybeCheckCrash();

        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 发送/v1/tracker/launch请求");
        //发送/v1/tracker/launch请求
        trackLaunch();

        LogUtil.log("JM_BOOT", "HomeFragmentPresenter inflate页面中的view");
        //inflate页面中的view
        inflateViews();
        onViewReady();

        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 请求ad/common接口");
        handleIntentPageValue();

        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 请求ad/position接口");
        requestAdPosition();
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 初始化推送");


        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 更新Title界面");
        //更新Title界面
        updateTitle();
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 根据请求请求common/address接口");
        //根据请求请求common/address接口
        requestAddressIfNeeded();
        ensureActivity();
        LogUtil.log("JM_BOOT", "HomeFragmentPresenter 根据请求请求account/complete接口");
        updateRedPoint();


        LogUtil.log("JM_BOOT", "HomeFragmentPresenter initJMH5Container");
        //初始化H5容器所需文件
        startH5ContainerDownload();

    }

    /**
     * 凑团页已登录且需要提示时显示头部
     *
     * @param subClassName
     */
    private void maybeShowCoutuan(String subClassName) {
        if (shouldShowCoutuan(subClassName) && SelreLorBaseActivity.isLogin(getContext())) {

            HomePromoView view = getView();
            if (view != null) {
                view.getHeaderView();
            }
        }
    }

    /**
     * 凑团提示今天是否还未展示过
     *
     * @param subClassName
     * @return
     */
    private boolean shouldShowCoutuan(String subClassName) {
        boolean isShow = false;
        if ("coutuan".equalsIgnoreCase(subClassName)) {
            if (userSettings != null && userSettings.getBoolean("is_show_proceeding", false)) {
                String date = userSettings.getString("COUTUAN_SHOW_DATE", "");
                String currDate = DateUtils.getDate();
                isShow = !date.equalsIgnoreCase(currDate);
            }
        }

        return isShow;
    }

    /**
     * Starts the H5 container download for the given archive path, passing 10 as the last
     * argument.
     */
    private void startH5ContainerDownload() {
        Context context = getActivity();
        if (context != null) {
            ServiceCtrl.startDownloadService(context, "JMH5Container/per_h5_container.zip", 10);
        }
    }

    private void setSubClassName(String subClassName) {
        this.subClassName = subClassName;
    }

    /**
     * Reads the "pagename" fragment argument when the view is a Fragment. A missing bundle leaves
     * pageName empty, and refreshNavTop later consumes the value once.
     */
    private void readPageNameArg() {
        HomePromoView view = getView();
        if (view != null) {
            if (view instanceof Fragment) {
                Fragment fragment = (Fragment) view;
                Bundle args = fragment.getArguments();
                if (args == null) return;
                pageName = args.getString("pagename", "");
            }
        }
    }

    /**
     * Called after case 106 replaces the header beans; it only calls view.loadMore().
     */
    private void refreshHeader() {
        HomePromoView view = getView();
        if (view != null) {
            view.loadMore();
        }
    }

    /**
     * Only hosts that are CardBaseActivity instances are labelled: "home" for the main page,
     * otherwise the subclass name.
     */
    private void setEagleEyePage() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof CardBaseActivity) {
                if (TextUtils.isEmpty(subClassName)) {
                    activity.eagleEyeCrrentPage = "home";
                } else {
                    activity.eagleEyeCrrentPage = subClassName;
                }
            }
        }
    }

    private void handleMoreCardPage() {
        if ("morecardpage".equals(subClassName)) {
            setMoreCardPage(true);
        }
    }

    /**
     * Crash logs are checked only from the main home page.
     */
    private void maybeCheckCrash() {
        if (TextUtils.isEmpty(subClassName)) {
            checkFatalCrash();
        }
    }

    /**
     * Loads the alarm and address preferences and reads the launch counters. The first time
     * "app_track_count_v190" is missing (-1), it is seeded with the current count. Only the main
     * page reports launches, and cityId is seeded here for checkCityChanged.
     */
    private void trackLaunch() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            SettingManager spfHTTPHEAD = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            alarmPrefs = activity.getSharedPreferences("alarm", Context.MODE_PRIVATE);
            soundEnabled = alarmPrefs.getBoolean("sound_flag", true);

            addressPrefs = activity.getSharedPreferences(
                    "selrelor_address", Context.MODE_PRIVATE);

            int track_count = spfHTTPHEAD.getInt("app_track_count", 0);
            int track_count_v190 = spfHTTPHEAD.getInt("app_track_count_v190", -1);

            if (track_count_v190 < 0)
                spfHTTPHEAD.putInt("app_track_count_v190", track_count);

            if (TextUtils.isEmpty(subClassName)) {
                trackLaunchTimes(track_count);
            }
            cityId = spfHTTPHEAD.getString("postcode", "");
        }
    }


    void inflateViews() {

        HomePromoView view = getView();
        if (view != null) {
            view.showError();
        }
    }

    private void onViewReady() {
        HomePromoView view = getView();
        if (view != null) {
            view.loadDotBitmaps();
        }
    }

    /**
     * A pageValue counts as external unless it is null, "null" or "". On normal pages it is
     * stored. When offline, the network error and goto button are shown; otherwise nav-top is
     * refreshed without forcing the network, so a valid cache is enough. On the more-card page a
     * missing pageValue finishes the activity.
     */
    public void handleIntentPageValue() {

        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            HomePromoView topBarView = getView();
            if (topBarView != null) {
                Intent activityIntent = activity.getIntent();

                String pageValue = null; // pageValue是从外部传进来的
                boolean isFromOutSide = false;
                if ((activityIntent != null) && (getHomeActivity() != null)) {
                    positionName = getHomeActivity().getPosition();
                    pageValue = activityIntent
                            .getStringExtra("pageValue");
                }
                isFromOutSide = (pageValue != null)
                        && !"null".equals(pageValue) && !"".equals(pageValue);

                if (!isMoreCardPage) {
                    if (isFromOutSide) {
                        this.pageValue = pageValue;
                    }

                    int index = topBarView.getImageView();
                    if (!NetworkUtils2.isNetworkAvailable(activity)) {
                        NetworkUtils2.showNetworkError(activity);

                        showGotoButton(1);
                    } else {
                        refreshNavTop(index, false);
                    }
                } else {

                    if (isFromOutSide) {
                        this.pageValue = pageValue;
                        pageFlag = this.pageValue;
                    } else {
                        activity.finish();
                    }
                }
            }
        }
    }

    private void requestAdPosition() {
        HomePromoView view = getView();
        if (view != null) {
            view.showLoading();
        }
    }

    private void updateTitle() {
        HomePromoView view = getView();
        if (view != null) {
            view.hideError();
        }
    }

    //根据请求请求common/address接口
    private void requestAddressIfNeeded() {
        if (TextUtils.isEmpty(subClassName)) {
            requestCommonAddress();
        }
    }

    private void ensureActivity() {
        SelreLorBaseActivity activity = getActivity();
    }

    private void updateRedPoint() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            CardBaseActivity.updateRedPointWhenLoginStateCanged(activity);
        }
    }


    /**
     * When offline, shows the unavailable notice and returns. Otherwise it sends the stored
     * address version as "cts" (default "2"). Success posts message 17 so saveAddressInfo reads
     * the parsed fields on the handler's thread. Failure and error are ignored.
     */
    private void requestCommonAddress() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                NetworkUtils2.showNetworkUnavailable(activity);

                return;
            } else {
                addressHandler = new AddressUpdateHandler();

                HashMap<String, String> param = ApiTool
                        .getPageParams(getActivity());
                param.put("cts", addressPrefs.getString("addressversion", "2"));
                HomeCardApi.fetch(param, new ApiListener() {
                    @Override
                    public void onSuccess() {
                        messageHandler.sendMessage(messageHandler.obtainMessage(17));
                    }

                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onError() {

                    }
                }, HomeCardApi.HomeApiType.TYPE_COMMON_ADDRESS, addressHandler, false);
            }
        }
    }

    /**
     * 从卡片数据中取出导航卡片并设置导航图
     *
     * @param nav_selectIndex
     * @param isFromNetworkFlag
     */
    private void applyNavCards(CardListResponse responseCardData, int nav_selectIndex, int isFromNetworkFlag, String pageName) {
        SelreLorBaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (requestingAdCommon) {// 避免没有获取到最新的顶部的时候数据覆盖了更新的数据
            pendingPageName = pageName;
        }

        if (responseCardData == null) {
            return;
        }

        List<Card> cards = responseCardData.getCards();
        if (cards != null && cards.size() > 0) {
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i);
                if (card != null && Card.CARD_TYPE.SET_NAV.getTypeText().equals(card.getType())) {
                    List<JumpableImage> images = card.getImages();
                    if (images != null && images.size() > 0) {
                        currentNavImages = images;

                        setNavImages(images, nav_selectIndex, isFromNetworkFlag, pageName, card);
                        Statistics.onEvent(activity, "今日团购", "导航出现次数");
                    }
                }
            }
        }
    }

    /**
     * 设置导航图 有指定的pageName时选中对应的导航图
     *
     * @param images
     * @param nav_selectIndex
     * @param isFromNetworkFlag
     */
    private void setNavImages(List<JumpableImage> images,
                              int nav_selectIndex, int isFromNetworkFlag, String pageName, Card card) {
        HomePromoView view = getView();
        if (view != null) {
            LogManager.getInstance().logInfo("HomeFragmentPresenter", "setNav方法调用了"
                    + ",navSelectIndex=" + nav_selectIndex + ",isFromNetworkFlag=" + isFromNetworkFlag + ",pageName=" + pageName + ",mPendingPageFlag=" + pendingPageName + ",isRequestAdCommon=" + requestingAdCommon);
            navImageList = images;
            if (!requestingAdCommon) {
                if (!TextUtils.isEmpty(pendingPageName)) {//请求期间保存的pageName优先于传入的pageName
                    pageName = pendingPageName;
                    pendingPageName = "";
                }
                if (!TextUtils.isEmpty(pageName) && images != null && !images.isEmpty()) {
                    boolean exist = false;
                    int size = images.size();
                    for (int i = 0; i < size; i++) {
                        JumpableImage jumpableImage = images.get(i);
                        if (jumpableImage != null && jumpableImage.url != null && jumpableImage.name != null) {
                            String itemDecoded = HttpHelper.urlDecode(jumpableImage.name);
                            if (pageName == null || !pageName.equals(itemDecoded)) {
                                continue;
                            }
                            nav_selectIndex = i;
                            exist = true;

                            break;
                        }
                    }

                    if (!exist) {
                        if (isFromNetworkFlag == 10) {
                            ToastUtils.showText("页面不存在了哦...");
                        } else if (isFromNetworkFlag == 11) {
                            LogManager.getInstance().logInfo("HomeFragmentPresenter", "跳转到指定频道不存在,重新请求ad/common接口,pageName=" + pageName);
                            requestAdCommon(getView().getImageView(), pageName, true);
                            maybeRequestPromoCard();//弹窗卡片
                        }
                    }
                }


            }
            view.showCardList(images, nav_selectIndex, card);

            reportNavMaterialShow(view.getContext());
        }
    }

    /**
     * For each image with a URL, reads the "pageflag" query value and tracks a view_material event
     * with its index. When the URL has no "?", indexOf gives -1 and the whole URL is parsed as the
     * query. For example, "…?pageflag=abc&k=v" yields "abc".
     */
    public void reportNavMaterialShow(Context context) {
        if (navImageList != null && navImageList.size() > 0) {
            for (int i = 0; i < navImageList.size(); i++) {
                if (navImageList.get(i) == null || navImageList.get(i).url == null) {
                    continue;
                }
                String pageflag = "";
                String urlSchemeParamsStr = navImageList.get(i).url.substring(navImageList.get(i).url.indexOf("?") + "?".length());
                String[] urlSchemeParams = urlSchemeParamsStr.split("&");
                if (urlSchemeParams != null) {
                    for (String urlSchemeParam : urlSchemeParams) {
                        if (!TextUtils.isEmpty(urlSchemeParam)) {
                            int splitIndex = urlSchemeParam.indexOf("=");
                            if (splitIndex != -1 && splitIndex != 0) {
                                String paramKey = urlSchemeParam.substring(0, splitIndex);
                                String paramValue = urlSchemeParam.substring(splitIndex + "=".length());
                                if ("pageflag".equals(paramKey)) {
                                    pageflag = paramValue;
                                }
                            }
                        }
                    }
                }

                Map<String, String> params = HomeStatisticsParams.buildScrollTopParams(navImageList.get(i), String.valueOf(i), pageflag);
                Statistics.trackEvent("view_material", params, context);
            }
        }
    }

    /**
     * 异常情况下显示是否进入商城购买
     *
     * @param isShow
     */
    private void showGotoButton(int isShow) {
        HomePromoView view = getView();
        if (view != null) {
            view.setTabIndex(isShow);
        }
    }

    /**
     * Passes the stored pageName and then clears it, so only the first refresh after it is set
     * tries to select that page. On a HOME_FRAGMENT host it also rotates the default search key.
     */
    private void refreshNavTop(int nav_selectIndex, boolean adCommonOnly) {

        requestAdCommon(nav_selectIndex, pageName, adCommonOnly);//将这个页面值给他
        pageName = "";//保证只做一次
        maybeRequestPromoCard();

        HomeCardView homeActivity = getHomeActivity();
        if (homeActivity != null) {
            ActivityType activityType = homeActivity.getActivityType();
            if (ActivityType.HOME_FRAGMENT == activityType) {
                showNextSearchKey();
            }
        }
    }

    public static void showNextSearchKey() {
        SearchDefaultKeyUtils.showNextSearchDefaultKey();
    }

    /**
     * Runs only for HOME_FRAGMENT or SELL_FRAGMENT hosts, when online and the coupon tip setting
     * is on. The current time is shifted by DynamicInitHandler.syncTime seconds; for example,
     * syncTime 30 adds 30000 ms. A new PromoCardListService is started only when that time falls
     * on a different day from the stored latest time.
     */
    private void maybeRequestPromoCard() {
        final SelreLorBaseActivity activity = getActivity();
        if (activity != null && getHomeActivity() != null) {
            ActivityType activityType = getHomeActivity().getActivityType();
            if (activityType == ActivityType.HOME_FRAGMENT
                    || activityType == ActivityType.SELL_FRAGMENT) {
                if (NetworkUtils2.isNetworkAvailable(activity)) {
                    boolean isShowCashCouponTips = HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).isShowCashCouponTips();
                    if (isShowCashCouponTips) {
                        long lastestTime = HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).getCashCouponTipsLatestTime();
                        Date date = new Date();
                        long currentTime = date.getTime() + DynamicInitHandler.syncTime * 1000L;
                        boolean isToday = DateUtil.isSameDay(currentTime, lastestTime);
                        LogManager.getInstance().logInfo("HomeFragmentPresenter", "isToday=" + isToday + ",currentTime=" + currentTime + ",lastestTime=" + lastestTime);
                        if (!isToday) {//判断是否是同一天
                            promoCardService = new PromoCardListService();
                            promoCardService.loadData(promoHandler, activity);
                        }
                    }
                }
            }
        }

    }


    /**
     * 请求导航顶部数据 先显示缓存 缓存过期或强制刷新时请求网络
     */
    private void requestAdCommon(int nav_selectIndex, final String pageName, boolean adCommonOnly) {
        LogManager.getInstance().logInfo("HomeFragmentPresenter", "requestAdCommon方法调用了"
                + ",nav_selectIndex=" + nav_selectIndex + ",pageName=" + pageName);
        final Context activity = getActivity();
        if (activity != null) {
            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                NetworkUtils2.showNetworkError(activity);
            }

            navHandler.context = getContext();
            HashMap<String, String> param = ApiTool
                    .getPageParams(getActivity());
            if (!TextUtils.isEmpty(positionName)) {
                param.put("position", positionName);
            } else {
                param.put("position", "home");
            }

            param.put("type", "set_nav");

            // The listener captures nav_selectIndex and pageName, so both the cached and the
            // network delivery post message 224 with the same index and name.
            requestingAdCommon = true;
            final ApiListener listener = new ApiListener() {
                @Override
                public void onSuccess() {
                    refreshTimeMap.put(positionName, System.currentTimeMillis());

                    sendNavMessage(nav_selectIndex, true, pageName);
                    requestingAdCommon = false;
                }

                @Override
                public void onFail() {
                    messageHandler.sendMessage(messageHandler.obtainMessage(445));
                    requestingAdCommon = false;
                }

                @Override
                public void onError() {
                    messageHandler.sendMessage(messageHandler.obtainMessage(445));
                    requestingAdCommon = false;
                }
            };
            loadNavCache(listener);
            if (HomeCache.isMaxAgeValid(getContext(), HomeCardApi.HomeApiType.TYPE_NAV_TOP.getPath())) {
                LogManager.getInstance().logDebug("HomeCache", "ad/top max-age 有效期内");
                if (adCommonOnly) {
                    navHandler.isSaveCache = true;
                    HomeCardApi.fetch(param, listener, HomeCardApi.HomeApiType.TYPE_NAV_TOP, navHandler, false);
                    LogManager.getInstance().logDebug("HomeCache", "ad/top 强制刷新");
                }
            } else {
                LogManager.getInstance().logDebug("HomeCache", "ad/top max-age 不在有效期内");
                navHandler.isSaveCache = true;
                HomeCardApi.fetch(param, listener, HomeCardApi.HomeApiType.TYPE_NAV_TOP, navHandler, false);
            }
        }
    }

    /**
     * Parses any cached nav-top JSON into navHandler, with isSaveCache false so the cached data is
     * not written back, and then runs the listener's success path immediately.
     */
    private void loadNavCache(ApiListener listener) {
        JSONObject response = HomeCache.load(getContext(), HomeCardApi.HomeApiType.TYPE_NAV_TOP.getPath());
        if (response != null) {
            navHandler.isSaveCache = false;
            navHandler.parse(response);
            listener.onSuccess();
            LogManager.getInstance().logDebug("HomeCache", "ad/top 显示缓存");
        }
    }

    /**
     * The only caller in this class passes true, so these messages carry 10. An unmatched page
     * name then leads setNavImages to show the toast rather than re-request.
     */
    private void sendNavMessage(int nav_selectIndex, boolean isFromNetwork, String pageFlag) {
        Message msg = messageHandler.obtainMessage();
        msg.arg1 = isFromNetwork ? 10 : 11;// 10 数据来自网络 11 其他
        msg.arg2 = nav_selectIndex;
        msg.obj = pageFlag;
        msg.what = 224;
        messageHandler.sendMessage(msg);
    }

    /**
     * 上报启动次数
     *
     * @param curr_track_count
     */
    private void trackLaunchTimes(int curr_track_count) {
        final SelreLorBaseActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            final int track_count = curr_track_count + 1;
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("launch_times", Integer.toString(track_count));

            final NewDefaultSimpleHandler simpleHandler = new NewDefaultSimpleHandler();
            HomeCardApi.fetch(param, new ApiListener() {
                @Override
                public void onSuccess() {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    if (simpleHandler != null && 1 == simpleHandler.result) {
                        SettingManager spfHTTPHEAD =
                                new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
                        spfHTTPHEAD.putInt("app_track_count", track_count);
                    } else {
                        if (track_count > 1) {
                            SettingManager spfHTTPHEAD = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
                            spfHTTPHEAD.putInt("app_track_count", track_count);
                        }
                    }
                }

                @Override
                public void onFail() {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    if (track_count > 1) {
                        SettingManager spfHTTPHEAD = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
                        spfHTTPHEAD.putInt("app_track_count",
                                track_count);
                    }
                }

                @Override
                public void onError() {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    if (track_count > 1) {
                        SettingManager spfHTTPHEAD =
                                new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
                        spfHTTPHEAD.putInt("app_track_count",
                                track_count);
                    }

                }
            }, HomeCardApi.HomeApiType.TYPE_DEAL_TRACKER_LAUNCH, simpleHandler, false);
        }
    }

    /**
     * Checks for pending fatal crash logs on a new thread and posts 19999 back to messageHandler
     * when any exist.
     */
    private void checkFatalCrash() {
        final SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            Thread crashThread = new Thread() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing() && messageHandler != null) {
                        if (LogManager.hasPendingCrashLogs(activity, "", "fatal")) {
                            messageHandler.sendMessage(messageHandler.obtainMessage(19999));
                        }
                    }
                }
            };
            crashThread.start();
        }
    }

    /**
     * Sends the fatal logs from JMCrashHandler.crashLogDir on a new thread, so the upload stays
     * off the handler's thread.
     */
    private void uploadCrashLog() {
        final SelreLorBaseActivity activity = getActivity();
        if (activity != null) {

            Thread crashThread = new Thread() {

                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing() && messageHandler != null) {
                        LogManager.sendCrashLogs(activity, JMCrashHandler.crashLogDir, "fatal");
                    }
                }
            };

            crashThread.start();
        }
    }


    /**
     * Stores each of the three address strings only when it is non-empty, so an empty field keeps
     * the previous stored value. The address database download service starts only when both
     * repo_url and md5 are present. Exceptions from building the intent or starting the service
     * are printed and do not stop the remaining writes.
     */
    private void saveAddressInfo() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            String idontknowcode = addressHandler.idontknowcode;
            if (idontknowcode != null && !idontknowcode.equals("")) {
                SharedPreferences.Editor editor2 = addressPrefs.edit();
                editor2.putString("idontknowcode", idontknowcode);
                editor2.commit();
            }

            String idontknowtext = addressHandler.idontknowtext;
            if (idontknowtext != null && !idontknowtext.equals("")) {
                SharedPreferences.Editor editor2 = addressPrefs.edit();
                editor2.putString("idontknowtext", idontknowtext);
                editor2.commit();
            }

            try {
                Intent intent = new Intent(activity,
                        DownloadAddressDbService.class);

                if (addressHandler.repo_url != null
                        && addressHandler.md5 != null) {
                    intent.putExtra("url", addressHandler.repo_url);
                    intent.putExtra("md5", addressHandler.md5);
                    intent.putExtra("latest_ts", addressHandler.latest_ts);
                    activity.startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String addr_missed_text = addressHandler.addr_missed_text;
            if (addr_missed_text != null && !addr_missed_text.equals("")) {
                SharedPreferences.Editor editor2 = addressPrefs.edit();
                editor2.putString("addrmissed", addr_missed_text);
                editor2.commit();
            }
        }

    }

    private void setMoreCardPage(boolean isMoreCardPage) {
        this.isMoreCardPage = isMoreCardPage;
    }

    /**
     * Requests prizes only when the channel's first-install check passes, there have been at most
     * 3 magic box failures, this is the main page, and the user is logged out.
     */
    private void maybeShowFirstInstallPrize() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            if (FileUtils2.isFirstInstallForChannel(activity, ServerUrls.firstInstallKey) && SelreLorPreference.getInstance(activity).getMagicBoxFailTimes() <= 3
                    && TextUtils.isEmpty(subClassName) && !CardBaseActivity.isLogin(activity)) {
                requestFirstInstallPrize();
            } else {
                LogManager.getInstance().logWarn("HomeFragmentPresenter", "不是第一次安装此App或者 isLogin，不能再进入领奖页面");
            }
        }
    }


    /**
     * Posts 106 with the parsed handler on success and 107 on failure or error, so the shared
     * brand and category lists are either rebuilt or cleared.
     */
    public void requestCommonInit() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            HashMap<String, String> param = ApiTool
                    .getPageParams(getActivity());
            final PullDownBgHandler pullDownBgHandler = new PullDownBgHandler(activity);
            HomeCardApi.fetch(param, new ApiListener() {
                @Override
                public void onSuccess() {
                    Message msg = messageHandler.obtainMessage(106);
                    msg.obj = pullDownBgHandler;
                    messageHandler.sendMessage(msg);
                }

                @Override
                public void onFail() {
                    messageHandler.sendMessage(messageHandler.obtainMessage(107));
                }

                @Override
                public void onError() {
                    messageHandler.sendMessage(messageHandler.obtainMessage(107));
                }
            }, HomeCardApi.HomeApiType.TYPE_COMMON_INIT, pullDownBgHandler, true);
        }
    }


    /**
     * Schedules repeated eagle-eye uploads, passing 10000 (1000 * 10).
     */
    private void startEagleEyeUpload() {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            EagleUploadAlarm.setRepeatUpload(activity, 1000 * 10);
        }
    }

    /**
     * Turns on a translucent status bar only on KitKat or later, with a custom title, and when the
     * activity's class name contains CardBaseActivity's simple name, which includes subclasses
     * named that way.
     */
    @SuppressLint("NewApi")
    private void setImmersiveTitle() {
        //自定义的需要做标示--》打开沉浸式
        SelreLorBaseActivity activity = getActivity();
        if (activity != null && HomeHeaderLayout.isCustomTitle() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activity.getClass().getName().contains(CardBaseActivity.class.getSimpleName())) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Does nothing offline. A result of "1" posts 104 with the entity list, any other result posts
     * 105 with the message text, and failure or error posts 444.
     */
    protected void requestFirstInstallPrize() {
        final SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            if (NetworkUtils2.isNetworkAvailable(activity)) {

                final HashMap<String, String> params = new HashMap<String, String>();

                final ShowFirstInstallPrizeHandler prizeHandler = new ShowFirstInstallPrizeHandler();
                HomeApis.fetchFreeGiftList(params, new ApiListener() {
                    @Override
                    public void onSuccess() {
                        Message msg = new Message();
                        if ("1".equals(prizeHandler.getResultInfo())) {

                            msg.obj = prizeHandler.getEntityList();
                            msg.what = 104;
                            messageHandler.sendMessage(msg);
                        } else {
                            msg.obj = prizeHandler.getMessageInfo();
                            msg.what = 105;
                            messageHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFail() {
                        messageHandler.sendEmptyMessage(444);
                    }

                    @Override
                    public void onError() {
                        messageHandler.sendEmptyMessage(444);
                    }
                }, prizeHandler);
            }
        }
    }

    /**
     * Returns null when no view is attached or the host is finishing. Most methods here stop early
     * on null, so no work starts for a closing screen.
     */
    private SelreLorBaseActivity getActivity() {
        SelreLorBaseActivity activity = getView() != null ? getView().getHostActivity() : null;
        if (activity == null || activity.isFinishing()) return null;
        return activity;
    }

    private HomeCardView getHomeActivity() {
        return getView() != null ? getView().getCardView() : null;
    }

    /**
     * 顶部导航图被选中
     */
    public void onNavSelected(List<JumpableImage> images, int selectedIndex) {
        if (pageValue != null) {
            pageFlag = pageValue;
        }


    }

    public String getPageFlag() {
        return pageFlag;
    }

    /**
     * 分发导航图点击事件
     */
    public void dispatchImageClick(JumpableImage image, String name) {
        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            activity.dispatchJumpableImageClickEvent(image, name);
        }
    }

    /**
     * A logged-in user gets a success toast; otherwise the login screen opens with a slide-in
     * transition.
     */
    public void handleLoginResult() {

        SelreLorBaseActivity activity = getActivity();
        if (activity != null) {
            if (SelreLorBaseActivity.isLogin(activity)) {

                activity.showToastMsg("登录成功");

            } else {

                LoginActivity.toLoginActivity(activity);
                activity.overridePendingTransition(R.anim.activity_come_from_right, R.anim.activity_leave_to_left_anim);
            }
        }
    }

    /**
     * Preloads the neighbours of the current image. With 3 images, index 0 preloads only 1, index
     * 1 preloads 0 and 2, and index 2 preloads only 1. currentNavImages must have been set by
     * applyNavCards first.
     */
    public void jumpAdjacentImages(int coverIndex) {
        JumpableImage jumpableImage;
        if (coverIndex > 0) {
            jumpableImage = currentNavImages.get(coverIndex - 1);
            handleJumpImage(jumpableImage);
        }

        if (coverIndex < currentNavImages.size() - 1) {
            jumpableImage = currentNavImages.get(coverIndex + 1);
            handleJumpImage(jumpableImage);
        }
    }

    /**
     * 预加载导航图对应页面的数据
     *
     * @param jumpableImage
     */
    public void handleJumpImage(JumpableImage jumpableImage) {
        String type = jumpableImage.getType();
        if (type.equals(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText())
                || type.equals(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText())) {
            if (!TextUtils.isEmpty(jumpableImage.url)) {
                if (URLSchemeEventDispatcher.schemeContains(jumpableImage.url)) {
                    String urlSchemeType = "";
                    int endIndex = jumpableImage.url.indexOf("?");
                    if (endIndex == -1) {
                        if (URLSchemeEventDispatcher.isValidScheme(jumpableImage.url, "page")) {
                            urlSchemeType = jumpableImage.url.substring(jumpableImage.url.indexOf("//page/") + "//page/".length());
                        }
                        if (URLSchemeEventDispatcher.isValidScheme(jumpableImage.url, "action")) {
                            urlSchemeType = jumpableImage.url.substring(jumpableImage.url.indexOf("//action/") + "//action/".length());
                        }
                    } else {
                        if (URLSchemeEventDispatcher.isValidScheme(jumpableImage.url, "page")) {
                            urlSchemeType = jumpableImage.url.substring(jumpableImage.url.indexOf("//page/") + "//page/".length(), endIndex);
                        }
                        if (URLSchemeEventDispatcher.isValidScheme(jumpableImage.url, "action")) {
                            urlSchemeType = jumpableImage.url.substring(jumpableImage.url.indexOf("//action/") + "//action/".length(), endIndex);
                        }
                    }
                    HashMap<String, String> param = ApiTool.getPageParams(getActivity());
                    try {
                        String urlSchemeParamsStr = jumpableImage.url.substring(jumpableImage.url.indexOf("?") + "?".length());
                        String[] urlSchemeParams = urlSchemeParamsStr.split("&");
                        if (urlSchemeParams != null) {
                            for (String urlSchemeParam : urlSchemeParams) {
                                if (!TextUtils.isEmpty(urlSchemeParam)) {
                                    int splitIndex = urlSchemeParam.indexOf("=");
                                    if (splitIndex != -1 && splitIndex != 0) {
                                        String paramKey = urlSchemeParam.substring(0, splitIndex);
                                        String paramValue = urlSchemeParam.substring(splitIndex + "=".length());
                                        if (!TextUtils.isEmpty(paramKey)) {
                                            param.put(paramKey, paramValue);
                                        }
                                    }
                                }
                            }
                        }
                    } catch ( Exception e ) {
                        LogManager.getInstance().logInfo("HomeFragmentPresenter", " parseUrlToSchemeEntity() e = " + e.getMessage());
                    }
                    if (urlSchemeType.equals("card/index")) {
                        if (!CardBaseActivity.preLoading) {
                            String pageValue = param.get("pageflag");
                            if (pageValue != null) {
                                HashMap<String, String> param2 = ApiTool
                                        .getPageParams(getActivity());
                                param2.put("page", pageValue);
                                Log.i("cxtestcache", "request ad page cache" + pageValue);
                                HomeCardApi.fetch(param2, new ApiListener() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFail() {

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }, HomeCardApi.HomeApiType.TYPE_NAV_PAGE, new SpecialSellingCardHandler(), true);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 重新请求导航顶部数据
     *
     * @param isFromZero 是否从第0个导航图开始
     */
    public void refreshAdFromNav(boolean isFromZero) {
        HomePromoView view = getView();
        if (view != null) {
            int index = view.getImageView();
            if (isFromZero) {
                index = 0;
            }
            String pageName = getImageName(index);
            requestAdCommon(0, pageName, true);//选中自然滑向0
            maybeRequestPromoCard();
        }

        pendingAutoRefresh = false;
    }

    /**
     * 取指定位置导航图的名称
     *
     * @param index
     * @return
     */
    private String getImageName(int index) {
        String result = "";
        if (currentNavImages != null && !currentNavImages.isEmpty()) {
            int size = currentNavImages.size();
            if (index >= 0 && index < size) {
                JumpableImage jumpableImage = currentNavImages.get(index);
                if (jumpableImage != null && jumpableImage.url != null && jumpableImage.name != null) {
                    result = jumpableImage.name;
                }
            }
        }

        return result;
    }

    /**
     * 获取当前刷新时间
     *
     * @param currentPosition
     * @return
     */
    private static long getRefreshTime(String currentPosition) {
        long result = 0;
        if (currentPosition != null) {
            Long refreshTime = refreshTimeMap.get(currentPosition);
            if (refreshTime != null) {
                result = refreshTime;
            }
        }

        if (result < 0L) {
            result = 0L;
        }
        return result;
    }

    /**
     * 位置是否该刷新
     *
     * @param currentPosition
     * @return
     */
    public static boolean shouldRefresh(String currentPosition) {
        boolean result = false;

        long intervalTime = HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).getAdRefreshTime();
        if (intervalTime == 0) {
            result = false;
        } else {
            long refreshTime = getRefreshTime(currentPosition);
            intervalTime = intervalTime * 1000;
            long currentTime = System.currentTimeMillis();
            if (currentTime > refreshTime + intervalTime) {
                result = true;
            }
        }
        return result;
    }


    /**
     * A delayed jump is stored for the next resume; any other jump opens at once when an activity
     * is available. The sticky event is removed in every case, so it is handled only once.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(JumpDelayBean event) {
        LogManager.getInstance().logInfo("HomeFragmentPresenter", "接收到了事件:AdClickInSplashEvent");
        if (event != null) {
            boolean shouldDelay = event.isDelayed();

            if (!TextUtils.isEmpty(event.getJumpUrl())) {
                if (shouldDelay) {
                    pendingJumpUrl = event.getJumpUrl();
                } else {
                    SelreLorBaseActivity homeActivity = getActivity();
                    if (homeActivity != null && !TextUtils.isEmpty(event.getJumpUrl())) {
                        LogManager.getInstance().logInfo("HomeFragmentPresenter", "正在跳转到指定路径 立即跳转,url=" + event.getJumpUrl());
                        dealJumpSchema(homeActivity, event.getJumpUrl());
                    }
                }
            }
        }
        //使用完后清理粘性事件
        EventBus.getDefault().removeStickyEvent(JumpDelayBean.class);
    }

    /**
     * ConfigFlags.ready is checked before loaded, and whichever is true is cleared after one
     * Router jump. Otherwise a scheme URL is parsed and dispatched with FLAG_ACTIVITY_NEW_TASK and
     * source "push_cold", and any other URL goes to openScheme.
     */
    private static void dealJumpSchema(Context context, String url) {
        LogManager.getInstance().logInfo("HomeFragmentPresenter", "dealJumpSchema，url=" + url);
        if (ConfigFlags.ready) {
            Router.create(url).start(context);
            ConfigFlags.ready = false;
        } else if (ConfigFlags.loaded) {
            Router.create(url).start(context);
            ConfigFlags.loaded = false;
        } else {
            URLSchemeEngine urlSchemeEngine = new URLSchemeEngine(context);
            if (URLSchemeEngine.isSchemeUrl(url)) {
                URLSchemeEngine.URLSchemeEntity urlSchemeEntity = URLSchemeEngine.parseUrlToSchemeEntity2(url);
                if (urlSchemeEntity == null) {
                    LogManager.getInstance().logInfo("HomeFragmentPresenter", "dealJumpSchema错误，urlSchemeEntity为null,url=" + url);
                } else {
                    JumpableImage jumpableImage = new JumpableImage();
                    urlSchemeEngine.dispatchScheme(urlSchemeEntity, "", true, Intent.FLAG_ACTIVITY_NEW_TASK, "push_cold", jumpableImage, "");
                }
            } else {
                URLSchemeEngine.openScheme(context, url);
            }
        }
    }

    /**
     * Asks the host card view to refresh its cards only when it implements HomeCardRefreshView,
     * then removes the sticky event.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(BottomTabEvent event) {
        LogManager.getInstance().logInfo("HomeFragmentPresenter", "接收到了事件:BottomTabEvent");
        if (event != null) {
            HomeCardView homeActivity = getHomeActivity();
            if (homeActivity != null && homeActivity instanceof HomeCardRefreshView) {
                ((HomeCardRefreshView) homeActivity).refreshCard();
            }

        }
        //使用完后清理粘性事件
        EventBus.getDefault().removeStickyEvent(BottomTabEvent.class);
    }

    /**
     * Opens AppQueueActivity from the host activity when one is available, then removes the sticky
     * event.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(AppQueueStartEvent event) {
        LogManager.getInstance().logInfo("HomeFragmentPresenter", "接收到了事件:AppQueueStartEvent");
        if (event != null) {
            SelreLorBaseActivity homeActivity = getActivity();
            if (homeActivity != null) {
                Intent appQueueActivityIntent = new Intent(homeActivity, AppQueueActivity.class);
                homeActivity.startActivity(appQueueActivityIntent);
                LogManager.getInstance().logInfo("HomeFragmentPresenter", "启动AppQueueActivity");
            }
        }
        //使用完后清理粘性事件
        EventBus.getDefault().removeStickyEvent(AppQueueStartEvent.class);
    }

    /**
     * Not sticky, so events posted before registration are lost. Only HOME_FRAGMENT or
     * SELL_FRAGMENT hosts act. A tip shows loading now if resumed, else it is deferred; an auto
     * refresh is always deferred to the next resume.
     */
    @Subscribe
    public void onEventMainThread(AutoRefreshEvent event) {
        LogManager.getInstance().logInfo("HomeFragmentPresenter", "接收到了事件:RefreshTipEvent");
        if (event != null) {
            boolean autoRefresh = event.isAutoRefresh();
            LogManager.getInstance().logInfo("HomeFragmentPresenter", "接收到了事件:RefreshTipEvent" + ":autoRefresh=" + autoRefresh);
            HomeCardView homeActivity = getHomeActivity();
            HomePromoView view = getView();
            if (homeActivity != null && view != null) {
                ActivityType activityType = homeActivity.getActivityType();
                if (ActivityType.HOME_FRAGMENT == activityType
                        || ActivityType.SELL_FRAGMENT == activityType) {
                    if (!autoRefresh) {
                        if (resumed) {
                            view.setLoading(true);
                        } else {
                            pendingRefreshTip = true;
                        }
                    } else {
                        pendingAutoRefresh = true;
                    }
                }
            }
        }
    }

    /**
     * Forwards to promoHandler code 100, which fetches the subtitle on a home host, then removes
     * the sticky event.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(DynamicEvent event) {
        LogManager.getInstance().logInfo("HomeFragmentPresenter", "接收到了事件:DynamicEvent");
        if (event != null) {
            promoHandler.sendEmptyMessage(100);
        }
        //使用完后清理粘性事件
        EventBus.getDefault().removeStickyEvent(DynamicEvent.class);
    }
}
