/*
 * Runs the splash screen's cold start. startSplash performs a fixed sequence of setup steps, sends
 * several network requests and starts background threads, then waits for a set of completion flags
 * before handing off through finishAndStatistic. Progress lives in static volatile flags that
 * worker threads, request callbacks and other classes set through the public static setters, so
 * the values outlive any single presenter in the process. A polling thread checks those flags
 * every 100 ms and, once they or its timeout allow, sends message 11 to the Handler, which checks
 * the push and guide state and then finishes. A cover click, the skip button and an AppQueueEvent
 * can each cut that wait short.
 */
package com.jm.android.selrelor.home.presenter;

import com.jm.android.selrelor.baselib.tools.FileUtils2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.AppConfigInit;
import com.jm.android.selrelor.CitySelectActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.UpgradeCheckService;
import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.selrelor.baselib.push.AcsPushHelper;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.tools.LocalPushUtils;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.callback.ErrorCodeHandler;
import com.jm.android.selrelor.compact.CompactInitHelper;
import com.jm.android.selrelor.session.SessionManager;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.ForbiddenHandler;
import com.jm.android.selrelor.handler.JMCrashHandler;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.selrelor.home.activity.StartActivity;
import com.jm.android.selrelor.home.antifraud.LogUtil;
import com.jm.android.selrelor.home.apis.DynamicApiWrapper;
import com.jm.android.selrelor.home.apis.HomeApis;
import com.jm.android.selrelor.home.bean.FrontCoverManager;
import com.jm.android.selrelor.home.config.HomePreferenceManager;
import com.jm.android.selrelor.home.event.AppQueueStartEvent;
import com.jm.android.selrelor.home.event.AppQueueEvent;
import com.jm.android.selrelor.home.event.DynamicInitSuccessEvent;
import com.jm.android.selrelor.home.event.JumpDelayBean;
import com.jm.android.selrelor.home.event2.HomeEventDispatcher;
import com.jm.android.selrelor.home.host.HomeTouchableView;
import com.jm.android.selrelor.home.refresh.HomeRefreshManager;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.selrelor.pojo.BrandBeans;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.push.PushNotificationHelper;
import com.jm.android.selrelor.sign.SignParamProvider;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.index.api.IndexApis;
import com.jm.android.selrelor.social.index.api.SocialDefaultRequestListener;
import com.jm.android.selrelor.startup.AppInitializer;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tip.SelrelorValueTipService;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.MallConfig;
import com.jm.android.selrelor.tools.ToolsBaseWrapper;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.RequestRecord;
import com.jm.android.jumeisdk.ResponseParser;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.prefetch.PrefetchManager;
import com.jm.android.jumeisdk.newrequest.HttpRequestHelper;
import com.jm.android.jumeisdk.request.HttpRequester;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.jm.android.financial.PropertyReporter;
import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.LogSender;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.entity.OwlStateChangListener;
import com.jm.android.sasdk.track.SensorsTracker;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.jm.android.selrelor.social.index.event.DismissSocialHotLiveDotEvent;
import com.selrelor.usercenter.component.activities.mine.MineFragment;
import com.selrelor.usercenter.component.activities.setting.SaleAlertHelper;
import com.albetor.sdk.proxy.Proxy;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.beacon.event.UserAction;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter for a HomeTouchableView. It is registered with EventBus from onCreate until onDestroy,
 * so AppQueueEvent reaches it only during that span.
 */
public class SplashPresenter extends BaseViewPresenter<HomeTouchableView> {

    /**
     * True while no finger is on the splash view. The touch listener clears it on down and move,
     * and neither exit of the wait loop is taken while it is false. It starts true so that a
     * splash nobody touches is not held back.
     */
    private static volatile boolean userLongClickComplete = true;
    /**
     * Gate for both the wait loop and the waiting thread in handleGuideOrPush. disableNewbieGuide
     * sets it true during startSplash, so those waits pass this check on their next poll.
     */
    private static volatile boolean waitToShowGuideResult = false;

    /**
     * Volatile so that the polling threads see writes made on the main thread and on other
     * workers. This flag is set by onDelayedInit, which only runs after message 88888.
     */
    private static volatile boolean initComplete = false;
    /**
     * Cleared by waitForCityInit when no postcode is stored. It is set again by markCityReady or
     * by a city selection result, and both exits of the wait loop require it.
     */
    private static volatile boolean selectCityComplete = false;
    /**
     * In this class only markCityReady sets this flag. The wait loop's full-completion exit needs
     * it.
     */
    private static volatile boolean codCityComplete = false;
    /**
     * Set once initAddressData's worker has tried the database copy, whether or not the copy
     * succeeded. It is also set when that worker thread fails to start.
     */
    private static volatile boolean initAddressDataComplete = false;

    /**
     * Counts resumes of a push-launched splash and stops at 2. It is static, so the count carries
     * over to later presenters in the same process, and handleGuideOrPush proceeds for a push
     * launch only once it reaches 2.
     */
    private static int pushJumpCount = 0;

    /**
     * Both fields are assigned in initPreferences. checkCitySelect and initAddressData read them,
     * so they must run after it.
     */
    protected SettingManager httpHeadPreferences = null;
    protected SettingManager userPreferences = null;

    /**
     * Every callback of the dynamic init request sets this, success or failure. It tells readers
     * that the request has ended, not that it succeeded.
     */
    public static boolean dynamicInitComplete = false;

    /**
     * Part of the wait loop's full-completion check. onForbiddenRequestFinished sets it on every
     * outcome of the forbidden check, including the offline shortcut.
     */
    private boolean forbiddenRequestFinished = false;

    /**
     * In this class only onAdClicked sets this flag. The wait loop's full-completion exit
     * therefore needs a cover click; otherwise the loop leaves through its timed exit.
     */
    private boolean startupPageAdFinished = false;

    /**
     * Collects the brand items from every 106 message. Nothing in this class clears it.
     */
    private ArrayList<SpecialTimePopItem> specialTimePopItems = new ArrayList<>();


    private DisplayMetrics displayMetrics;
    /**
     * Postcode from the HTTP-header settings. An empty value means no city is stored.
     */
    private String postcode;
    /**
     * True when startup found no postcode. Every JumpDelayBean posted from here carries this
     * value.
     */
    private boolean cityMissing;

    /**
     * Created by initAdController at the very start of startSplash. The wait loop, the click and
     * skip handlers, setAdReady and onDestroy all dereference it.
     */
    private FrontCoverManager adController;

    /**
     * Taken from the launch intent's launchType extra. Null or empty is treated as a plain launch,
     * and pushJump changes when handleGuideOrPush goes ahead.
     */
    private String launchType;
    /**
     * Set in onDestroy. Once it is true the Handler drops every message, including late ones sent
     * by worker threads.
     */
    boolean destroyed = false;
    /**
     * Per-instance guard that keeps requestDynamicInit from sending its request more than once for
     * this presenter.
     */
    private boolean dynamicInitStarted = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    private boolean isAdReady() {
        // True only when the controller exists and reports that the cover time is up. onAdClicked
        // and setAdReady can force that state.
        return adController != null && adController.isKaipingTimeUp();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Drops anything that arrives after onDestroy, such as a late 11 from the wait loop.
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                // Sent by notifyHomePreloaded. It runs the delayed init that eventually sets
                // initComplete.
                case 88888:
                    onDelayedInit();
                    break;
                // Carries a parsed PullDownBgHandler in msg.obj and rebuilds the shared brand,
                // effect and category lists from it.
                case 106:
                    // The list is cleared before the null check, so a message with no handler or
                    // no brand list leaves the brand list empty.
                    SelreLorBaseActivity.mBrandItemList.clear();
                    PullDownBgHandler handler = (PullDownBgHandler) msg.obj;
                    if (handler != null && handler.brandBeanList != null) {
                        PrefetchManager.getInstance().updateRefreshList(handler.refreshTimeList);

                        ArrayList<BrandBeans> brandBeanses = handler.brandBeanList;
                        // Each group adds one header item whose charCode is the group code,
                        // followed by all of that group's brands.
                        for (BrandBeans bs : brandBeanses) {
                            SpecialTimePopItem pi = new SpecialTimePopItem();
                            pi.charCode = bs.code;
                            SelreLorBaseActivity.mBrandItemList.add(pi);

                            SelreLorBaseActivity.mBrandItemList.addAll(bs.getBrandList());
                            specialTimePopItems.addAll(bs.getBrandList());
                            // Example: a group whose code is A and which has three brands gives
                            // them the codes A, a and a. The first brand keeps the group code
                            // exactly as it was given.
                            for (int i = 0; i < bs.getBrandList().size(); i++) {
                                if (i == 0) {          // 在列表中的code 以大写开头，其他小写
                                    bs.getBrandList().get(i).setCode(bs.code);
                                } else {
                                    bs.getBrandList().get(i).setCode(bs.code.toLowerCase());
                                }
                            }
                        }

                        // The same message also supplies the effect and category lists. A null
                        // list leaves the matching shared list empty after the clear.
                        SelreLorBaseActivity.mEffectItemList.clear();
                        PullDownBgHandler effectHandler = (PullDownBgHandler) msg.obj;
                        List<PullDownBgHandler.Effect> allEffectList = effectHandler.effectList;
                        if (allEffectList != null) {
                            SelreLorBaseActivity.mEffectItemList.addAll(allEffectList);
                        }

                        SelreLorBaseActivity.categoryItemList.clear();
                        PullDownBgHandler categoryHandler = (PullDownBgHandler) msg.obj;
                        List<PullDownBgHandler.Category> allCategoryList = categoryHandler.categoryList;
                        if (allCategoryList != null) {
                            SelreLorBaseActivity.categoryItemList.addAll(allCategoryList);
                        }
                    }
                    break;

                // Empties the shared brand, category and effect lists.
                case 107:
                    SelreLorBaseActivity.mBrandItemList.clear();
                    SelreLorBaseActivity.mCategoryItemList.clear();
                    SelreLorBaseActivity.mEffectItemList.clear();
                    break;
                // The wait loop sends 3 when its thread fails to start. Both 3 and 5 are accepted
                // and ignored.
                case 3:
                case 5:
                    break;
                // waitForCityInit sends 10, and the wait loop or the skip button sends 11. Both
                // pass through the push and guide check, which routes 10 to city selection and 11
                // to finishing.
                case 10:
                case 11:
                    handleGuideOrPush(msg.what);
                    break;
               default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };

    /**
     * Lets the host set whether the cover time is up. initAdController must have run first,
     * because adController is dereferenced directly.
     */
    public void setAdReady(boolean adReady) {
        adController.setKaipingTimeUp(adReady);
    }

    /**
     * Call order matters. The ad controller must exist before requestFrontCovers and the wait
     * loop, and initPreferences must run before checkCitySelect, which reads httpHeadPreferences.
     * disableNewbieGuide runs before the wait loop starts, so the loop's guide condition is
     * already met.
     */
    public void startSplash(Bundle savedInstanceState) {
        initAdController();

        LogUtil.log("JM_BOOT", "SplashPresenter 初始化旧网络层的错误处理");
        // Installs the shared error handler before any request is sent below, so those requests
        // use it.
        initNetworkDelegate();

        LogUtil.log("JM_BOOT", "SplashPresenter 初始化CompactConstants常量,并请求心愿单列表接口");
        initActivityHelper();

        LogUtil.log("JM_BOOT", "SplashPresenter  可能请求config/forbidden.json接口");
        // When offline this marks the forbidden check finished at once. Otherwise it sends the
        // request, and the request's callbacks mark it finished.
        checkForbidden();

        LogUtil.log("JM_BOOT", "SplashPresenter  从intent中获取launchType对应的值");
        loadLaunchType();

        LogUtil.log("JM_BOOT", "SplashPresenter  初始化JMConstant.PRICESIZE");
        initScreenMetrics();

        LogUtil.log("JM_BOOT", "SplashPresenter  初始化魅族预装");
        initPreInstall();

        LogUtil.log("JM_BOOT", "SplashPresenter  初始化常量");
        initInstallSource();

        LogUtil.log("JM_BOOT", "SplashPresenter  请求common/dynamic接口");
        // Sent at most once per presenter. Its callbacks set dynamicInitComplete and may start the
        // proxy.
        requestDynamicInit();

        LogUtil.log("JM_BOOT", "SplashPresenter  开启异步线程");
        // Runs the SDK setup steps one after another on a single new thread. Steps that need the
        // host context skip themselves when there is none.
        startBackgroundInit();

        LogUtil.log("JM_BOOT", "SplashPresenter  设置用户点击广告位的监听");
        setTouchListener();

        LogUtil.log("JM_BOOT", "SplashPresenter  初始化sp");
        // Must come before checkCitySelect, which reads httpHeadPreferences.
        initPreferences();

        LogUtil.log("JM_BOOT", "SplashPresenter  设置不展示新人引导");
        disableNewbieGuide();

        LogUtil.log("JM_BOOT", "SplashPresenter  开启异步线程,检查是否退出当前页面");
        // Starts the polling thread that decides when the splash may move on.
        waitForSplashComplete();

        LogUtil.log("JM_BOOT", "SplashPresenter  可能进入地址选择页面");
        checkCitySelect();

        LogUtil.log("JM_BOOT", "SplashPresenter handleIntent");
        handleIntent();

        LogUtil.log("JM_BOOT", "SplashPresenter 开启本地推送");
        startLocalPush();


        LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter 异步加载开屏封面");
        // Loads the covers asynchronously into the touchable view. The wait loop reads the
        // resulting current cover to size its timeout.
        adController.requestFrontCovers(getView().getTouchableView());

        LogUtil.log("JM_BOOT", "SplashPresenter 初始化底部tab对应的activity类型");
        setMainActivity();

        LogUtil.log("JM_BOOT", "SplashPresenter 冷启动App，跳转到push消息（里面的url地址）对应的页面(发送eventbus消息)");
        // Consumes any jump image that StartActivity left pending.
        dispatchStartJump();

        fetchCommonIndex();

        Context context = getContext();

        PropertyReporter.reportEventWithType("app_startup_jr_cold", "app_startup_jr_cold");

        SelreLorPreference pref = SelreLorPreference.getInstance(getContext());
        // The sale alert starts only when the user-center sale switch is on.
        if (pref.isUserCenterAlertSaleOpen()) {
            SaleAlertHelper.INSTANCE.startSaleAlert(context);
        }

        initPush();

    }

    /**
     * Initialises push and app config with the application context. Both are skipped when no
     * context is available.
     */
    private void initPush() {
        Context context = getContext();
        if (context != null && context.getApplicationContext() != null) {
            context = context.getApplicationContext();
            AcsPushHelper.init(context);
            AppConfigInit.initConfig(context);
        }
    }

    /**
     * Runs on the background init thread. The environment is read from shared prefs and defaults
     * to 4 when unset, the default API host is allowed, and a signing provider is set, all before
     * init is called.
     */
    private void initAntiHijack() {
        if (getContext() != null && getContext().getApplicationContext() != null) {
            Context context = getContext().getApplicationContext();
            AntiHijackManager.getInstance().setEnvironment(SharedPrefsManager.getInstance(context).getInt("environment", 4));
            AntiHijackManager.getInstance().setWhiteListHost(ServerUrls.apiDefaultUrl);
            AntiHijackManager.getInstance().setSignProvider(new SignParamProvider());
            AntiHijackManager.getInstance().init(context);
        }
    }

    /**
     * A cover click goes to onAdClicked. Skip stops any video that is playing and sends 11
     * directly, without waiting for the polling loop.
     */
    private void initAdController() {
        adController = new FrontCoverManager(getContext());
        adController.setFrontCoverListener(new FrontCoverManager.FrontCoverListener() {
            @Override
            public void onCoverClick() {
                onAdClicked();
            }

            @Override
            public void onSkipClick() {
                Activity activity = (Activity) getHostContext();
                // Skip is ignored once the activity is finishing, so a late tap sends no further
                // 11.
                if (activity != null && !activity.isFinishing()) {
                    VideoView videoView = getView().getTouchableView().getVideoView();
                    if (videoView != null) {
                        videoView.stopPlayback();
                    }
                    handler.sendEmptyMessage(11);
                }
            }
        });
    }

    /**
     * Stores the server's display_red_dot value in the SELRELOR settings db, then posts
     * DismissSocialHotLiveDotEvent.
     */
    private void fetchCommonIndex() {
        IndexApis.commonIndex(SelreLorApplication.appContext, new SocialDefaultRequestListener() {
            @Override
            public void onSuccess(Object data) {
                handleCommonIndex((CommonIndexRsp) data);
            }

            public void handleCommonIndex(CommonIndexRsp data) {
                String displayRedDot = data.display_red_dot;
                new SettingManager(SelreLorApplication.appContext)
                        .useDb(JmSettingConfig.DB_NAME.SELRELOR)
                        .putString("display_red_dot", displayRedDot);
                EventBus.getDefault().post(new DismissSocialHotLiveDotEvent());
            }


        });
    }

    /**
     * Saves a default city when either the postcode or the city name is missing. It then rereads
     * the postcode through httpHeadPreferences, so anything saveDefaultCity wrote is seen, and
     * decides cityMissing from it. Example: if no postcode is found, ensureCitySelected starts
     * waitForCityInit and cityMissing becomes true.
     */
    private void checkCitySelect() {
        Activity activity = (Activity) getHostContext();
        if (activity != null) {
            SettingManager httpHeadSharePreference = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            String postcode = httpHeadSharePreference.getString("postcode", "");
            String cityname = httpHeadSharePreference.getString("city_name", "");
            if (TextUtils.isEmpty(postcode) || TextUtils.isEmpty(cityname)) {
                CitySelectActivity.saveDefaultCity(activity);
            }
        }
        // httpHeadPreferences is null here unless initPreferences ran first with a host context.
        postcode = httpHeadPreferences.getString("postcode", "");
        cityMissing = ensureCitySelected(postcode);
    }

    private void startBackgroundInit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("JM_BOOT", "SplashPresenter  单独子线程:通知首页预加载");
                prepareHomeView();

                initOwl();

                LogUtil.log("JM_BOOT", "SplashPresenter  单独子线程:初始化友盟");
                disableCrashCatch();

                LogUtil.log("JM_BOOT", "SplashPresenter  单独子线程:初始化灯塔");
                initUserAction();

                LogUtil.log("JM_BOOT", "SplashPresenter  单独子线程:初始化鹰眼");
                createDesktopIcon();
                LogUtil.log("JM_BOOT", "SplashPresenter  单独子线程:可能创建桌面图标");

                LogUtil.log("JM_BOOT", "SplashPresenter  单独子线程:初始化音效");

                initCrashMonitor();

                LogUtil.log("JM_BOOT", "SplashPresenter  单独子线程:初始化反劫持监控");
                initAntiHijack();
            }
        }).start();
    }

    /**
     * Request code 1000 is the city selection result. Whatever the result code, it marks both city
     * flags ready and finishes through goSpecialTimeSale when a host exists. Any other code goes
     * to handleRequestResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        switch(requestCode) {
            case 1000:
                Activity activity = (Activity) getHostContext();
                if(activity != null) {
                    selectCityComplete = true;
                    markCityReady();
                    goSpecialTimeSale();
                }
                break;
            default:
                handleRequestResult(requestCode);
                break;
        }
    }

    @Override
    public void onResume() {
        // super.onResume and the analytics resume call run only when a host context exists.
        Context activity = getHostContext();
        if (activity != null) {
            super.onResume();
            // For a push launch, the static count moves from 0 to 1 to 2 across resumes and then
            // stays at 2.
            if ("pushJump".equals(launchType) && (pushJumpCount == 0 || pushJumpCount == 1)) {
                pushJumpCount++;
            }

            MobclickAgent.onResume(activity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Context activity = getHostContext();
        if (activity != null) {
            MobclickAgent.onPause(activity);
        }
    }

    /**
     * Unregisters from EventBus, makes the Handler drop later messages and releases the ad
     * controller. Worker threads that are already running are not stopped here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyed = true;
        adController.destroy();
    }

    /**
     * Sets up the compact constants and refreshes the login state with the host context. It does
     * nothing without one.
     */
    private void initActivityHelper() {
        Context activity = getHostContext();
        if (activity != null) {

            CompactInitHelper.initConstants(activity);

            SessionManager.refreshLoginState(activity, null);
        }
    }

    /**
     * Leaves launchType null when there is no host or no intent. handleGuideOrPush treats that
     * like a plain launch.
     */
    private void loadLaunchType() {
        Activity activity = (Activity) getHostContext();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                launchType = intent.getStringExtra("launchType");
            }
        }
    }

    /**
     * Runs on the background init thread. An exception from the SDK init is printed and swallowed,
     * so the later steps still run.
     */
    private void initUserAction() {
        Context activity = getHostContext();
        if (activity == null) {
            LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter host解析异常,activity=>null");
        } else {

            try {
                UserAction.initUserAction(activity);     // 初始化灯塔
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Starts the log hook only when an application instance and a host activity exist and
     * LogHooker is not in low-version mode. OwlEventListener forwards state changes to analytics.
     * Any exception is printed and swallowed.
     */
    private void initOwl() {
        if (SelreLorApplication.getInstance() != null) {
            try {
                Activity activity = (Activity) getHostContext();
                if(activity != null) {
                    if(!LogHooker.isInLowVersion()){
                        LogSender.getInstance(SelreLorApplication.getInstance()).setOwlStateChangListener(new OwlEventListener());
                        LogHooker.startOamByApp(activity);
                        // The user id is attached only for a logged-in user.
                        if(SelreLorBaseActivity.isLogin(activity)) {
                            LogHooker.setUid(LoginAccountManager.getUserId(activity));
                        }
                        LogHooker.addCustomInfo("build_branch", "");
                        LogHooker.addCustomInfo("build_time", "4-28 18:14");
                        LogHooker.addCustomInfo("hg_id", "3d86bae");
                        LogHooker.addCustomInfo("build_type", "release");
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void disableCrashCatch() {
        MobclickAgent.setCatchUncaughtExceptions(false);    // 禁用友盟
    }

    private void createDesktopIcon() {
        Context activity = getHostContext();
        if (activity != null) {
            SplashActivity.getChannelCode(activity.getApplicationContext());
            String deviceChannelCode = FileUtils2.readChannelName();
            if (TextUtils.isEmpty(deviceChannelCode)) {

            }
        }
    }


    /**
     * Publishes screen density and height to ServerUrls, then picks MallConfig.spanCount from the
     * screen width. Widths up to 320 give 6, up to 480 give 8, up to 640 give 10, up to 2048 give
     * 12, and anything wider gives 16. Example: a width of 1080 falls in the 1024 to 2048 band and
     * gets 12.
     */
    private void initScreenMetrics() {
        Activity activity = (Activity) getHostContext();
        if (activity != null) {
            displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            ServerUrls.screenDensity = displayMetrics.density;
            ServerUrls.screenHeight = displayMetrics.heightPixels;

            int screenWidth = DensityUtils.getScreenWidth(activity);
            // A zero or negative width also lands in the first band and gives 6.
            if (screenWidth <= 320) {
                MallConfig.spanCount = 6;
            } else if (screenWidth > 320 && screenWidth <= 480) {
                MallConfig.spanCount = 8;
            } else if (screenWidth > 480 && screenWidth <= 640) {
                MallConfig.spanCount = 10;
            } else if (screenWidth > 640 && screenWidth <= 720) {
                MallConfig.spanCount = 12;
            } else if (screenWidth > 720 && screenWidth <= 1024) {
                MallConfig.spanCount = 12;
            } else if (screenWidth > 1024 && screenWidth <= 2048) {
                MallConfig.spanCount = 12;
            } else if (screenWidth > 2048) {
                MallConfig.spanCount = 16;
            }
        }
    }


    /**
     * One ErrorCodeHandler instance becomes the error handler for all three static hooks, so error
     * codes from those three request clients are handled the same way.
     */
    private void initNetworkDelegate() {
        Context activity = getHostContext();
        if (activity != null) {
            ResponseParser delegate = new ErrorCodeHandler(activity);

            JmHttpClient.errorHandler = delegate;
            HttpRequester.errorHandler = delegate;
            HttpRequestHelper.errorListener = delegate;
        }
    }

    private void checkForbidden() {
        Context activity = getHostContext();
        if (activity != null) {
            requestForbiddenInfo();
        }
    }

    /**
     * A non-empty channel name overrides defaultSourceAndroid2 and is saved as the setup source.
     * An empty name leaves both untouched.
     */
    private void initPreInstall() {
        Context activity = getHostContext();
        if (activity != null) {
            String preInstallSource = FileUtils2.readChannelName();
            if (!TextUtils.isEmpty(preInstallSource)) {

                SelreLorPreference.getInstance(activity.getApplicationContext()).saveSetupSource(preInstallSource);
                ServerUrls.defaultSourceAndroid2 = preInstallSource;
            }
        }
    }

    /**
     * install_source is written only on a run that finds it empty, so later runs keep the first
     * channel code even if the channel code changes. Example: a first run with channel X stores X;
     * a later run that reports Y still sets installSource to X, while currentSourceKey becomes Y.
     */
    private void initInstallSource() {
        Context activity = getHostContext();
        if (activity != null) {

            ServerUrls.imageUploadPath = "/JMMobile/andorid/";
            ServerUrls.defaultSourceAndroid = SplashActivity.getChannelCode(activity);

            SettingManager preferences = new SettingManager(SelreLorApplication.appContext);
            preferences.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            String value = preferences.getString("install_source", "");
            if (TextUtils.isEmpty(value)) {
                ServerUrls.installSource = ServerUrls.defaultSourceAndroid;
                preferences.putString("install_source", ServerUrls.installSource);
            } else {
                ServerUrls.installSource = value;
            }


            // The tracker is registered with whichever install source was chosen above.
            SensorsTracker.registerInstallSource(getHostContext(), ServerUrls.installSource);
            ServerUrls.currentSourceKey = SplashActivity.getChannelCode(activity);
            String channelName = FileUtils2.readChannelName();
            if (!TextUtils.isEmpty(channelName)) {
                ServerUrls.defaultSourceAndroid2 = channelName;
                SelreLorPreference.getInstance(activity).saveSetupSource(ServerUrls.defaultSourceAndroid2);
            }
        }
    }


    /**
     * The listener consumes every event. Down and move hold the wait loop by clearing
     * userLongClickComplete. Up releases the loop and also counts as a cover click, while cancel
     * only releases it.
     */
    private void setTouchListener() {
        HomeTouchableView splashView = getView();
        if (splashView != null) {
            View.OnTouchListener listener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setUserLongClickComplete(false);
                            break;
                        case MotionEvent.ACTION_UP:
                            setUserLongClickComplete(true);
                            onAdClicked();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            setUserLongClickComplete(false);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            setUserLongClickComplete(true);
                            break;
                    }
                    return true;
                }
            };
            splashView.setOnTouchListener(listener);
        }
    }
    /**
     * Must run before checkCitySelect and initAddressData, which use the two SettingManager fields
     * set here.
     */
    private void initPreferences() {
        Context activity = getHostContext();
        if (activity != null) {
            // 初始化sp
            httpHeadPreferences = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            userPreferences = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.USER);

            postcode = httpHeadPreferences.getString("postcode", "");

            // For a logged-in user, the first start time is recorded per uid.
            if (HttpHelper.isLoggedIn(activity)) {
                // 如果是已登录用户，就对应的记录首次
                String uId = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", "");
                if (!TextUtils.isEmpty(uId)) {
                    long secondBornTime = HomePreferenceManager.getInstance(activity).getFirstStartTime(uId);
                    // Zero means no first start time has been recorded yet. The current time is
                    // stored once and later launches leave it unchanged.
                    if (secondBornTime == 0) {
                        HomePreferenceManager.getInstance(activity).setFirstStartTime(uId, System.currentTimeMillis());
                    }
                }
            }
        }
    }

    /**
     * Marks the guide as already shown and raises waitToShowGuideResult. That satisfies the guide
     * condition in the wait loop and releases the waiting thread in handleGuideOrPush.
     */
    private void disableNewbieGuide() {
        Context activity = getHostContext();
        if (activity != null) {
            SelreLorPreference.getInstance(activity.getApplicationContext()).setHasShowGuideView();

            setWaitToShowGuideResult(true);

        }
    }

    /**
     * Polls every 100 ms on its own thread until an exit condition holds or the host context
     * becomes invalid. It then sends 11 unless the activity is finishing. retryTotalTime and
     * retryTime are counted in 100 ms ticks.
     */
    public void waitForSplashComplete() {
        final Context activity = getHostContext();
        if (activity != null) {
            try {
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        // 是否点击广告位、数据是否加载完毕、广告位是否card了
                        int retryTotalTime = 5;
                        int retryTime = 0;
                        while (!ViewUtils.isContextInvalid(activity)) {
                            // With a cover loaded, the limit is its showTime in seconds times 10;
                            // for example, a showTime of 3 gives 30 ticks, about 3 s. After a skip
                            // with no cover, the limit returns to 5 ticks and the count restarts.
                            // Before any skip, with no cover, the limit is 20 ticks.
                            if (adController.getCurrentCover() != null) {
                                retryTotalTime = adController.getCurrentCover().showTime * 1000 / 100;
                            } else if (adController.isSplashSkipped() && retryTotalTime != 5) {
                                retryTotalTime = 5;
                                retryTime = 0;
                            } else if (!adController.isSplashSkipped()) {
                                retryTotalTime = 20;//强制2秒的
                            }
                            try {
                                Thread.sleep(100);
                                retryTime++;
                                // Case 1 exits only when every flag is set and the tick count has
                                // reached the limit.
                                if (!userLongClickComplete || !isAdReady() || !initComplete ||
                                        !selectCityComplete || !codCityComplete ||
                                        !initAddressDataComplete || !(waitToShowGuideResult) ||
                                        !forbiddenRequestFinished || !startupPageAdFinished ||
                                        retryTime < retryTotalTime) {

                                    // Case 2 exits once the limit is reached with no finger down,
                                    // the ad time up and the city ready, even if the init,
                                    // address, guide, forbidden or ad-click flags are still unset.
                                    // While isAdReady is false neither exit is taken, and only an
                                    // invalid context ends the loop.
                                    if (userLongClickComplete &&
                                            isAdReady() &&
                                            retryTime >= retryTotalTime &&
                                            selectCityComplete) {
                                        LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter checkComplete方法退出循环:case2," +
                                                "retryTotalTime=" + retryTotalTime + ",retryTime=" + retryTime);
                                        break;
                                    }
                                    continue;
                                }
                                LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter checkComplete方法退出循环:case1," +
                                        "retryTotalTime=" + retryTotalTime + ",retryTime=" + retryTime);
                                break;

                            } catch (InterruptedException e2) {
                                e2.printStackTrace();
                            }
                        }
                        // Message 11 passes control to handleGuideOrPush on the Handler's thread.
                        if (!((Activity) activity).isFinishing()) {
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage(11));
                            }
                        }
                    }
                });
                t.start();
            } catch (Exception e1) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(3));
                }
            }
        }
    }

    /**
     * Returns true when the city is missing. An empty id starts waitForCityInit, which later sends
     * 10; a non-empty id marks the city flags ready at once.
     */
    private boolean ensureCitySelected(String cityId) {
        boolean result;
        if (TextUtils.isEmpty(cityId)) {
            waitForCityInit();
            result = true;
        } else {
            markCityReady();
            result = false;
        }
        return result;
    }

    private void prepareHomeView() {
    }

    /**
     * Calls HomeEventDispatcher.dispatchDestroy and queues 88888, which runs onDelayedInit on the
     * Handler's thread. It does nothing without a host.
     */
    public void notifyHomePreloaded() {
        Context activity = getHostContext();
        if (activity != null) {
            LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter resumeSplashViewVisible 通知了首页进行预加载 ");
            HomeEventDispatcher.getInstance().dispatchDestroy();
            handler.sendEmptyMessage(88888);
        }
    }

    /**
     * Acts only when the network is connected. When offline, fromAlipayWallet keeps its previous
     * value.
     */
    public void handleIntent() {
        Activity activity = (Activity) getHostContext();
        if (activity != null) {
            if (NetworkUtils.isNetworkConnected(activity)) {
                Intent intent = activity.getIntent();
                String alipayClientVersion = intent.getStringExtra("alipay_client_version");
                String source = intent.getStringExtra("source");
                LogManager.getInstance().logInfo("JM_BOOT", "从intent中获取alipay_client_version,如果大于7.1,需要处理SP,alipayClientVersion = " + alipayClientVersion);
                LogManager
                        .getInstance()
                        .logInfo("dr", "handleIntent-source = " + source);
                // A launch comes from the wallet when the client version starts with 7.1 or the
                // source equals alipay_wallet ignoring case. For example, a version of 7.1.2
                // matches and 7.2 does not.
                if ((alipayClientVersion != null && alipayClientVersion
                        .startsWith("7.1"))
                        || (source != null && source
                        .equalsIgnoreCase("alipay_wallet"))) {
                    String alipayUserId = intent
                            .getStringExtra("alipay_user_id");
                    String authCode = intent.getStringExtra("auth_code");
                    String appId = intent.getStringExtra("app_id");
                    String version = intent.getStringExtra("version");
                    LogManager
                            .getInstance()
                            .logInfo("dr", "handleIntent-alipayUserId = " + alipayUserId);
                    // 授权码不写入日志
                    LogManager
                            .getInstance()
                            .logInfo("dr", "handleIntent-authCode = " + (TextUtils.isEmpty(authCode) ? "" : "******"));
                    LogManager
                            .getInstance()
                            .logInfo("dr", "handleIntent-appId = " + appId);
                    LogManager
                            .getInstance()
                            .logInfo("dr", "handleIntent-version = " + version);
                    // 将支付宝的data 参到到sp 中
                    SharedPreferences sp = activity
                            .getSharedPreferences(
                                    "alipay_wallet",
                                    Context.MODE_PRIVATE);
                    // commit writes synchronously, so the wallet data is stored before the session
                    // fields below are cleared.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(
                            "KEY_ALIPAY_CLIENT_VERSION",
                            alipayClientVersion);
                    editor.putString(
                            "KEY_SOURCE",
                            source);
                    editor.putString("KEY_ALIPAY_USER_ID",
                            alipayUserId);
                    editor.putString("KEY_AUTH_CODE", authCode);
                    editor.putString("KEY_APP_ID", appId);
                    editor.putString("KEY_VERSION", version);
                    editor.commit();
                    // Empties the stored account, nickname, session and uid fields in the header
                    // settings before the wallet login proceeds.
                    SettingManager user = new SettingManager(
                            activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);

                    user.putString("account", "");
                    user.putString("nickname", "");
                    user.putString("system_nickname", "");
                    user.putString("PHPSESSID", "");
                    user.putString("JHC", "");
                    JavLogger.error("debugTest","handleIntent~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    user.putString("uid", "");

                    // 将微博参也至空
                    SharedPreferences spWeibo = activity
                            .getSharedPreferences("weibo",
                                    Context.MODE_PRIVATE);
                    // Blanks the weibo and QQ login entries in the same file. SINA_EXPIRES_IN is
                    // reset to 0.
                    SharedPreferences.Editor editorWeibo = spWeibo.edit();
                    editorWeibo.putString("SINA_ACCESS_TOKEN", "");
                    editorWeibo.putString("SINA_REMIND_IN", "");
                    editorWeibo.putLong("SINA_EXPIRES_IN", 0);
                    editorWeibo.putString("SINA_UID", "");
                    editorWeibo.putString("SINA_USER_NAME", "");
                    // qq空间的
                    editorWeibo.putString("qqconnect_auth_succ", "false");
                    editorWeibo.putString("qqconnect_oauth_verifier", "");
                    editorWeibo.putString("qqconnect_username", "");
                    editorWeibo.commit();

                    // 记录来自支付宝客户端的登录
                    ServerUrls.fromAlipayWallet = true;

                } else {
                    ServerUrls.fromAlipayWallet = false;
                }
            }
        }
    }

    /**
     * Runs on the background init thread.
     */
    private void initCrashMonitor() {
        Context activity = getHostContext();
        if (activity != null) {
            // 记录最近一天内是否发生过crash
            ServerUrls.recentlyCrashed = (System.currentTimeMillis() - JMCrashHandler.getOomTimeStamp(activity.getApplicationContext())) < (24 * 60 * 60 * 1000);
        }
    }

    /**
     * When daily push is open it is set to open again. The wish notices are then refreshed on
     * every launch that has a host.
     */
    public void startLocalPush() {
        Context activity = getHostContext();
        if (activity != null) {
            // 初始化本地推送数据
            if (LocalPushUtils.isDailyPushOpen(activity)) {
                LocalPushUtils.setDailyPushEnabled(activity, "open");
            }
            LocalPushUtils.refreshWishNotices(activity);
        }
    }

    /**
     * Clears selectCityComplete, then on a new thread polls every 100 ms until initComplete and
     * initAddressDataComplete are both set, and finally sends 10. If those flags are never set,
     * the thread keeps polling.
     */
    private void waitForCityInit() {
        setSelectCityComplete(false);
        try {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    int nSleepCnt = 0;
                    try {
                        do {
                            Thread.sleep(100);
                            nSleepCnt++;
                        } while (!initComplete || !initAddressDataComplete ||nSleepCnt <= 6);   // 等待初始化和地址数据完成，且至少sleep 7次
                        // Message 10 is routed through handleGuideOrPush to handleRequestResult.
                        handler.sendEmptyMessage(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            t.start();
        } catch (Exception e1) {

        }
    }

    /**
     * selectCityComplete is required by both exits of the wait loop, and codCityComplete only by
     * the full-completion exit.
     */
    public void markCityReady() {
        setSelectCityComplete(true);
        setCodCityComplete(true);

    }

    /**
     * Does nothing when no cover is loaded, which makes a tap on a splash without a cover a no-op.
     * Otherwise it posts the jump, marks the ad done, forces the cover time up so isAdReady turns
     * true, tracks the click and finishes.
     */
    private void onAdClicked() {
        Context activity = getHostContext();
        if (activity != null) {
            if (adController.getCurrentCover() == null) {
                return;
            }
            if (!CardBaseActivity.eagerLoadHome) {
                HomeEventDispatcher.getInstance().dispatchDestroy();
                LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter 通知了首页进行预加载 case2 用户点击了广告位");
            }
            // Posted sticky, so a subscriber that registers after this post still receives the
            // jump URL and the cityMissing value.
            EventBus.getDefault().postSticky(new JumpDelayBean(adController.getCurrentCover().jumpUrl, cityMissing));
            setStartupPageAdComplete(true);
            // 直接设置时间到
            adController.setKaipingTimeUp(true);
            LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter finish方法调用了 case2 用户点击了广告位");

            Map<String, String> params4SA = adController.getStatParams();
            Statistics.trackEvent("splash_ads_click", params4SA, activity);

            boolean guideShowed = isGuideShown(11);
            if (!guideShowed) {
                finishAndStatistic();
            }
        }
    }

    /**
     * Every outcome ends in onForbiddenRequestFinished(true), so this check never holds the wait
     * loop indefinitely.
     */
    private void requestForbiddenInfo() {
        Context activity = getHostContext();
        if (activity != null) {

            if (!(NetworkUtils.isNetworkConnected(activity.getApplicationContext()))) {
                onForbiddenRequestFinished(true);
            } else {
                SelreLorPreference selreLorPreference = SelreLorPreference.getInstance(activity.getApplicationContext());

                ForbiddenHandler forbiddenHandler = new ForbiddenHandler();
                Map<String, String> param = new HashMap<String, String>();

                HomeApis.fetchForbidden(param, new ApiListener() {

                    @Override
                    public void onSuccess() {

                        LogManager.getInstance().logInfo("forbidden.json", "接口正常onSuccess");
                        // A 403 clears the forbidden flag and broadcasts the systemdown action
                        // with the error URL. An empty URL is sent as the text null.
                        if (forbiddenHandler.is403()) {
                            LogManager.getInstance().logInfo("forbidden.json", "forbidden.json接口返回403");
                            // 403重定向链接
                            Context context = SelreLorApplication.getAppContext();
                            if (context != null) {
                                try {
                                    selreLorPreference.setAppForbidden(false);
                                    String errorUrl = forbiddenHandler.errorUrl;
                                    if (TextUtils.isEmpty(errorUrl)) {
                                        errorUrl = "null";
                                    }
                                    Intent intent = new Intent(context, UpgradeCheckService.class);
                                    intent.setAction("com.jm.android.selrelor.action.systemdown");
                                    intent.putExtra("url", errorUrl);
                                    context.sendBroadcast(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // 获取应用状态成功
                        else if (forbiddenHandler.forbiddenInfo != null) {

                            RequestRecord forbiddenInfo = forbiddenHandler.forbiddenInfo;
                            selreLorPreference.setAppForbidden(forbiddenInfo.selected);
                            selreLorPreference.saveForbiddenInfo(forbiddenInfo);

                        } else {
                            selreLorPreference.setAppForbidden(false);
                        }
                        onForbiddenRequestFinished(true);
                    }

                    @Override
                    public void onFail() {
                        LogManager.getInstance().logInfo("forbidden.json", "接口错误onFail");
                        // Failures and errors clear the forbidden flag rather than block startup.
                        selreLorPreference.setAppForbidden(false);
                        onForbiddenRequestFinished(true);
                    }

                    @Override
                    public void onError() {
                        LogManager.getInstance().logInfo("forbidden.json", "接口错误onError");
                        selreLorPreference.setAppForbidden(false);
                        onForbiddenRequestFinished(true);

                    }
                }, forbiddenHandler);
            }
        }
    }

    /**
     * A pending push flag takes priority: it is reset to 0 and the splash finishes immediately.
     * Otherwise a thread waits for waitToShowGuideResult, with an interrupt ending the wait early,
     * and posts the decision back to the Handler's thread.
     */
    protected void handleGuideOrPush(final int requestCode) {
        Context activity = getHostContext();
        if (activity != null) {
            if (PushNotificationHelper.getFlag() > 0) {
                PushNotificationHelper.setFlag(0);
                LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter finish方法调用了 case1 pushedInFlag大于0");
                finishAndStatistic();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 等待新人引导
                        while (!(waitToShowGuideResult)) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ex) {
                                break;
                            }
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                boolean guideShowed = isGuideShown(requestCode);
                                // Proceeds for a plain launch, or for a push launch only after two
                                // resumes. Example: a push launch resumed once leaves
                                // pushJumpCount at 1, and nothing happens here.
                                if (!guideShowed && (TextUtils.isEmpty(launchType) || ("pushJump"
                                        .equals(launchType) && pushJumpCount == 2))) {
                                    handleRequestResult(requestCode);
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    private boolean isGuideShown(int requestCode) {
        boolean result = false;
        return result;
    }

    /**
     * Code 10 routes to city selection. Every other code, including 11 and unmatched activity
     * results, finishes through goSpecialTimeSale.
     */
    private void handleRequestResult(int requestCode) {

        switch (requestCode) {

            case 10:
                openCitySelect();
                break;

            default:
                goSpecialTimeSale();
        }
    }

    /**
     * 城市选择
     */
    protected void openCitySelect() {
        Context activity = getHostContext();
        if (activity != null) {
            Intent intent = new Intent(activity, CitySelectActivity.class);
            intent.putExtra("isShowBtnBack", false);        // 启动主页的时候，不显示返回键
        }
    }

    /**
     * Calls dispatchDestroy on the home dispatcher unless the home is eagerly loaded, then
     * finishes. It does nothing without a host.
     */
    private void goSpecialTimeSale() {
        Context activity = getHostContext();
        if (activity != null) {
            if (!CardBaseActivity.eagerLoadHome) {
                HomeEventDispatcher.getInstance().dispatchDestroy();
                LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter goSpecialtimesaleActivity方法调用了,通知了首页进行预加载 case3");
            }
            LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter finish方法调用了 case3");
            finishAndStatistic();
        }
    }

    /**
     * Posted sticky, so a subscriber that registers later still gets it.
     * onForbiddenRequestFinished calls this when the app is flagged forbidden.
     */
    public void postSplashEvent() {
        EventBus.getDefault().postSticky(new AppQueueStartEvent());
    }

    private Context getHostContext() {
        return getContext();
    }

    /**
     * Runs on the Handler's thread after message 88888. It starts the address copy thread,
     * requests community messages and loads the picture flags, then sets initComplete without
     * waiting for the address thread, which sets its own flag.
     */
    private void onDelayedInit() {
        LogUtil.log("JM_BOOT", "SplashPresenter  单独子线程:初始化城市信息");
        initAddressData();
        LogUtil.log("JM_BOOT", "SplashPresenter  鹰眼:SelrelorSession.onLaunchSession");
        Activity activity = (Activity) getHostContext();
        if (activity != null) {

            LogUtil.log("JM_BOOT", "SplashPresenter  个人中心,请求Home/CommunityMessage接口");
            MineFragment.requestCommunityMessageFromServer(activity);
            LogUtil.log("JM_BOOT", "SplashPresenter  初始化常量");
            loadShowPicFlag(activity);
            setInitComplete(true);
        }
    }

    private void loadShowPicFlag(Context activity) {
        // showPicEnabled is true when the alarm pref flag is true (its default) or no network is
        // available. For example, a false flag with network gives false, and a false flag offline
        // gives true.
        ServerUrls.showPicFlag = activity.getSharedPreferences("alarm", Context.MODE_PRIVATE).getBoolean("showpic_flag", true);
        ServerUrls.showPicEnabled = ServerUrls.showPicFlag || !HttpHelper.isNetworkAvailable(activity.getApplicationContext());
    }

    /**
     * Takes the pending jump image once and clears it so a later call posts nothing. It then posts
     * a sticky JumpDelayBean with the image URL and cityMissing.
     */
    private void dispatchStartJump() {  // 启动跳转
        if (StartActivity.jumpImage != null) {
            String jumpUrl = StartActivity.jumpImage.url;
            StartActivity.jumpImage = null;
            EventBus.getDefault().postSticky(new JumpDelayBean(jumpUrl, cityMissing));
        }
    }

    private void setMainActivity() {
        //底部tab对应的activity类型
        ActivityStackManager.getInstance().addIgnoredClass(AppMainActivity.class);
    }


    /**
     * Adds appfirstinstall to the page parameters and sends the dynamic init request. The handler
     * instance both parses the response and supplies btn_click_time and maa to the success
     * callback.
     */
    private void requestDynamicInit() {
        if (!dynamicInitStarted) {
            dynamicInitStarted = true;
            final Context activity = getHostContext();
            if (activity != null) {
                final DynamicInitHandler handler = new DynamicInitHandler(activity);
                HashMap<String, String> param = ApiTool.getPageParams(activity);
                param.put("appfirstinstall", ServerUrls.appFirstInstall);

                ApiListener apiListener = new ApiListener() {
                    @Override
                    public void onSuccess() {
                        HomeRefreshManager.getInstance().scheduleNextRefresh();
                        SelreLorPreference.getInstance(SelreLorApplication.appContext).setBottomDataSuccess(true);
                        SettingManager mSharedPreferences = new SettingManager(SelreLorApplication.appContext).useDb(JmSettingConfig.DB_NAME.SELRELOR);
                        mSharedPreferences.putString("btn_click_time", handler.btn_click_time);
                        EventBus.getDefault().postSticky(new DynamicInitSuccessEvent());
                        CardBaseActivity.preLoading = false;

                        // With the local switch on, the stored maa_enable value decides whether
                        // the proxy starts, and it counts as true when unset. With the switch off,
                        // the server's maa must be 1.
                        int maa = handler.maa;
                        if (ServerUrls.maaLocalSwitch) {
                            if (SharedPrefsManager.getInstance(SelreLorApplication.getAppContext()).getBoolean("maa_enable", true)) {
                                startProxy();
                            }
                        } else if (maa == 1) {
                            startProxy();
                        }

                        // The pre-install URL is only considered after a successful request.
                        showPreInstallUrl(activity);

                        // Set last on success, so it turns true only after the steps above have
                        // run.
                        dynamicInitComplete = true;
                    }

                    @Override
                    public void onFail() {
                        // Failures also mark the request done and record that the bottom data did
                        // not load.
                        dynamicInitComplete = true;
                        SelreLorPreference.getInstance(SelreLorApplication.appContext).setBottomDataSuccess(false);
                        CardBaseActivity.preLoading = false;
                    }

                    @Override
                    public void onError() {
                        dynamicInitComplete = true;
                        SelreLorPreference.getInstance(SelreLorApplication.appContext).setBottomDataSuccess(false);
                        CardBaseActivity.preLoading = false;
                    }
                };
                new DynamicApiWrapper().requestData(param, apiListener, handler, false);
            }

        }

    }

    /**
     * Stores maa_enable as true before starting, so while the local switch is on, later launches
     * start the proxy again.
     */
    private void startProxy() {
        if (SelreLorApplication.appContext != null) {
            SharedPrefsManager.getInstance(SelreLorApplication.appContext).putBoolean("maa_enable", true);
            Proxy.start(SelreLorApplication.appContext);
        }
    }


    /**
     * The worker thread writes the shared headers and the screen resolution, then copies the
     * bundled address database once. write_success_v18 records a successful copy so later launches
     * skip it, and a failed copy leaves it false so the next launch tries again. Completion is
     * flagged either way.
     */
    private void initAddressData() {
        final Activity activity = (Activity) getHostContext();
        if (activity != null) {
            try {
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        // Checked again inside the thread, because the activity may finish before
                        // the thread runs.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        // 写入http请求中共用的请求头参数
                        (new HttpHelper()).saveHttpHeaders(activity);
                        displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                        // Stored as width*height in pixels, for example 1080*2340.
                        httpHeadPreferences.putString("resolution", displayMetrics.widthPixels + "*" + displayMetrics.heightPixels);

                        // 判断是否需要地址信息存入数据库
                        boolean writeSuccess = userPreferences.getBoolean("write_success_v18", false);
                        if (!writeSuccess) {
                            //复制数据库
                            boolean result = AddressDatabase.getInstance(activity).copyDatabaseFromRaw(activity, R.raw.address);
                            if (result) {
                                userPreferences.putBoolean("write_success_v18", true);
                                userPreferences.putString("addressversion", "2");
                            } else {
                                userPreferences.putBoolean("write_success_v18", false);
                            }
                        }
                        setInitAddressDataComplete(true);
                    }
                });
                t.start();
            } catch (Exception e) {
                e.printStackTrace();
                // The flag is still set when the thread cannot start, so the polling loops are not
                // held back by it.
                setInitAddressDataComplete(true);
            }
        }
    }

    /**
     * Opens the pre-install URL at most once. It opens only when status is 1, isShowPreInstall is
     * still true (its default) and the URL is non-empty, and it clears the flag before opening.
     */
    private void showPreInstallUrl(Context activity) {
        SharedPreferences preInstalled = activity.getSharedPreferences("pre_installed", Context.MODE_PRIVATE);
        boolean isShowPreInstall = preInstalled.getBoolean("isShowPreInstall", true);
        String status = preInstalled.getString("status", "0");
        if (isShowPreInstall && !TextUtils.isEmpty(status) && "1".equals(status)) {
            String url = preInstalled.getString("url", "");
            if (!TextUtils.isEmpty(url)) {
                preInstalled.edit().putBoolean("isShowPreInstall", false).apply();
                URLSchemeEngine.openScheme(activity, url);
            }
        }
    }

    /**
     * Reports the init time and the start duration in ms since AppInitializer.initStartTime. It
     * then passes the intent's isLaunch extra (false when absent) to dispatchLaunch and starts the
     * value tip service. A failure to start the service is only logged.
     */
    private void finishAndStatistic() {
        LogUtil.log("JM_BOOT", "SplashPresenter finishAndStatistic方法start");
        AppInitializer.reportInitTime(SelreLorApplication.getAppContext());

        Statistics.trackSensorsEventWithJson(SelreLorApplication.getAppContext(), "app_start_time", HomeStatisticsParams.buildAppStartTimeParams(System.currentTimeMillis() - AppInitializer.initStartTime));
        Activity activity = (Activity) getHostContext();
        if(activity != null) {
            HomeEventDispatcher.getInstance().dispatchLaunch(activity.getIntent().getBooleanExtra("isLaunch",false));
            try {
                startValueTipService();
            } catch (Exception e) {
                LogManager.getInstance().logInfo("JM_BOOT", e.getMessage());
            }
            LogUtil.log("JM_BOOT", "SplashPresenter finishAndStatistic方法end");
        }
    }

    private void startValueTipService() {
        // Started with the application context, so it does not depend on the splash activity.
        Intent intent = new Intent(SelreLorApplication.getAppContext(), SelrelorValueTipService.class);
        SelreLorApplication.getAppContext().startService(intent);
        LogManager.getInstance().logInfo("SelrelorValueTipService", "SelrelorValueTipService start，冷启动方式");
    }

    /**
     * With the default thread mode, EventBus calls this on the thread that posted the event. It
     * finishes only when an event arrives while the activity is not finishing.
     */
    @Subscribe
    public void onEventMainThread(AppQueueEvent bean) {
        LogManager.getInstance().logInfo("JM_BOOT", "接收到了事件:AppQueueEvent");
        if (bean != null) {
            Activity activity = (Activity) getHostContext();
            if (activity != null && !activity.isFinishing()) {
                finishAndStatistic();
            }
        }
    }


    /**
     * Public and static so other classes can report progress. Each write is logged.
     */
    public static void setInitAddressDataComplete(boolean isInitAddressDataComplete) {
        initAddressDataComplete = isInitAddressDataComplete;
        LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter isInitAddressDataComplete状态设置完成:" + isInitAddressDataComplete);
    }

    /**
     * After recording the flag, posts the sticky AppQueueStartEvent when the stored forbidden flag
     * is set.
     */
    public void onForbiddenRequestFinished(boolean forbiddenRequestFinish) {
        forbiddenRequestFinished = forbiddenRequestFinish;
        LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter isForbiddenRequestFinish状态设置完成:" + forbiddenRequestFinish);
        if (SelreLorPreference.getInstance(SelreLorApplication.getAppContext()).isAppForbidden()) {
            postSplashEvent();
        }
    }

    public static void setInitComplete(boolean isInitComplete) {
        initComplete = isInitComplete;
        LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter isInitComplete状态设置完成:" + isInitComplete);
    }

    public static void setUserLongClickComplete(boolean isUserLongClickComplete) {
        userLongClickComplete = isUserLongClickComplete;
        LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter isUserLongClickComplete状态设置完成:" + isUserLongClickComplete);
    }

    public static void setWaitToShowGuideResult(boolean isWaitToShowGuideResult) {
        waitToShowGuideResult = isWaitToShowGuideResult;
        LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter isWaitToShowGuideResult状态设置完成:" + isWaitToShowGuideResult);
    }

    public static void setSelectCityComplete(boolean isSelectCityComplete) {
        selectCityComplete = isSelectCityComplete;
        LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter isSelectCityComplete状态设置完成:" + isSelectCityComplete);
    }

    public static void setCodCityComplete(boolean isGetCODCityComplete) {
        codCityComplete = isGetCODCityComplete;
        LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter isGetCODCityComplete状态设置完成:" + isGetCODCityComplete);
    }

    public void setStartupPageAdComplete(boolean startupPageAdComplete) {
        startupPageAdFinished = startupPageAdComplete;
        LogManager.getInstance().logInfo("JM_BOOT", "SplashPresenter isStartupPageAdComplete状态设置完成:" + startupPageAdFinished);
    }

    /**
     * Forwards each owl state change action as an analytics event with empty parameters to both
     * trackers. The state argument is not used, and exceptions are swallowed.
     */
    public static class OwlEventListener implements OwlStateChangListener {
        @Override
        public void onSateChange(String action, String state) {
            try {
                CommonUtils.showLog("JM_BOOT", "OwlEventListener -->" + action);
                HashMap<String, String> hashMap = new HashMap<>();
                Statistics.trackEvent(action, hashMap, SelreLorApplication.getAppContext());
                NBSAppAgent.onEvent(action);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
