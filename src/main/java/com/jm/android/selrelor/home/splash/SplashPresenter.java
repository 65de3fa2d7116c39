/*
 * Runs the startup sequence behind the splash screen for its VideoHeaderView and decides when the
 * splash activity finishes. init() performs a fixed chain of setup steps. It also picks a cached
 * cover ad by priority and time window, shows it with a countdown, and starts worker threads.
 * Progress is held in flags; some are static and outlive this presenter, and every setter logs the
 * change. The screen closes through finishAndStatistic, which is reached from an ad click, a
 * city-selection result, a push open or a CardHeader event. Almost every step reads the activity
 * through getActiveActivity and does nothing once the view is gone or the activity is finishing.
 */
package com.jm.android.selrelor.home.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.eagleeye.SelrelorSession;
import com.jm.android.financial.FinancialReporter;
import com.jm.android.selrelor.CitySelectActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.floatwindow.FloatWindowService;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.ForbiddenHandler;
import com.jm.android.selrelor.handler.JMCrashHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.selrelor.home.activity.StartActivity;
import com.jm.android.selrelor.home.api.DynamicApiWrapper;
import com.jm.android.selrelor.home.api.MagicBoxApi;
import com.jm.android.selrelor.home.event.HomeEventDispatcher;
import com.jm.android.selrelor.home.helper.SdkStorageBridge;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.home.model.CardFooter;
import com.jm.android.selrelor.home.model.CardHeader;
import com.jm.android.selrelor.home.model.JumpableImageItem;
import com.jm.android.selrelor.home.preferences.HomePreferences;
import com.jm.android.selrelor.home.mvp.view.VideoHeaderView;
import com.jm.android.selrelor.listener.SystemDownResponseHandler;
import com.jm.android.selrelor.presenter.base.BasePresenter;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.pojo.StartPageConfig;
import com.jm.android.selrelor.push.PushNotifier;
import com.jm.android.selrelor.react.api.ReactConfigApi;
import com.jm.android.selrelor.react.api.ReactConfigHandler;
import com.jm.android.selrelor.social.index.api.IndexApis;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.baselib.util.DisplayUtils;
import com.jm.android.selrelor.tools.JMConstant;
import com.jm.android.selrelor.tools.LocalPushHelper;
import com.jm.android.selrelor.tools.ShortcutUtils;
import com.jm.android.selrelor.tools.TextCheckUtil;
import com.jm.android.selrelor.tools.ToolsBaseTask;
import com.jm.android.selrelor.tools.ToolsUtils;
import com.jm.android.selrelor.account.LoginAccountManager;
import com.jm.android.selrelor.usercenter.MineActivity;
import com.jm.android.selrelor.wishlist.WishListInitializer;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.UrlParamParser;
import com.jm.android.jumeisdk.app.AppConfigManager;
import com.jm.android.jumeisdk.app.ScreenUtil;
import com.jm.android.jumeisdk.http.HttpRequestUtils;
import com.jm.android.jumeisdk.network.HttpRequestHelper;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry.SettingType;
import com.jm.android.owl.core.LogHooker;
import com.albetor.sdk.proxy.Proxy;
import com.networkbench.agent.impl.NBSAppAgent;
import com.stats.agent.StatsAgent;
import com.tencent.beacon.event.UserAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds the splash-stage state for one SplashActivity. It registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
public class SplashPresenter extends BasePresenter<VideoHeaderView> {
    /**
     * The startup flags below are static, so their values carry over to any later instance in the
     * same process. Only userLongClickComplete starts out true.
     */
    static boolean userLongClickComplete = true;
    static boolean initComplete = false;
    static boolean selectCityComplete = false;
    static boolean codCityComplete = false;
    static boolean initAddressDataComplete = false;
    /**
     * Counts onResume calls for a push launch. It stops at 2, because onResume increments it only
     * from 0 or 1.
     */
    static int pushJumpCount = 0;
    public static boolean homeLoaded = false;
    static boolean waitToShowGuideResult = false;

    /**
     * Assigned in initSharedPrefs. initSiteAndSession and checkCitySelected read this field, so
     * they must run after initSharedPrefs.
     */
    protected SettingsManager httpHeadSettings = null;
    protected SettingsManager userSettings = null;
    boolean forbiddenRequestFinished = false;
    boolean startupPageAdComplete = false;
    /**
     * Set to true when there is no cover to show or when the user opens the ad.
     */
    boolean kaipingTimeUp = false;
    /**
     * Seconds the cover ad stays up. It is parsed from the stored show_time, and 3 is used when
     * that value is missing or not a number.
     */
    int adCountdownSeconds = 0;
    DisplayMetrics displayMetrics;

    StartPageConfig startPageConfig;
    ArrayList<SpecialTimePopItem> specialTimePopItems = new ArrayList<SpecialTimePopItem>();
    boolean destroyed = false;

    /**
     * Set in checkCitySelected and passed along with every posted JumpableImageItem.
     */
    private boolean needCitySelect; // 需要选取城市
    private String postcode;
    /**
     * The ad shown or opened. showAdScreen builds it from the kaiping_info_ad prefs, and
     * loadStartActivityAd may replace it with StartActivity.pendingAd.
     */
    private JumpableImage startupAd;
    /**
     * Guard so that requestDynamicConfig sends its request at most once per instance.
     */
    private boolean dynamicInitStarted = false;

    String launchType;

    /**
     * Path or URL chosen by chooseCoverImage, or null. showAdScreen uses it to decide whether an
     * ad is shown.
     */
    String coverImageUrl;

    Handler handler;

    public SplashPresenter() {
        super();
        // The message handler is built with this presenter. The countdown and preload paths send
        // their message codes to it.
        handler = new HomeMessageHandler(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration lets onEventMainThread receive CardHeader events until onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The order of these steps matters. chooseCoverImage must run before showAdScreen, which reads
     * coverImageUrl. initSharedPrefs must run before initSiteAndSession and checkCitySelected,
     * which read httpHeadSettings. checkCitySelected must run before loadStartActivityAd, which
     * posts needCitySelect.
     */
    public void init(Bundle bundle) {
        // Each SdkStorageBridge entry under JM_BOOT records which boot step is about to run.
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter 初始化旧网络层的错误处理");
        initNetworkCallbacks();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter 初始化CompactConstants常量,并请求心愿单列表接口");
        initAnalytics();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  可能请求config/forbidden.json接口");
        checkForbidden();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  从intent中获取launchType对应的值");
        readLaunchType();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  初始化JMConstant.PRICESIZE");
        initDisplayMetrics();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  初始化魅族预装");
        initSessionUser();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  初始化常量");
        initConstants();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  请求common/dynamic接口");
        requestDynamicConfig();

        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  开启异步线程");
        startBackgroundThread();

        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  设置用户点击广告位的监听");
        setAdClickListener();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  获取广告位图片url");
        coverImageUrl = chooseCoverImage();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  初始化sp");
        initSharedPrefs();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  设置不展示新人引导");
        initSiteAndSession();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  开启异步线程,检查是否退出当前页面");
        preloadCoverAd();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  可能进入地址选择页面");
        checkCitySelected();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter handleIntent");
        handleIntent();

        SdkStorageBridge.put("JM_BOOT", "SplashPresenter 开启本地推送");
        trackAppOpen();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter 根据情况显示开屏广告位");
        showAdScreen();

        SdkStorageBridge.put("JM_BOOT", "SplashPresenter 初始化底部tab对应的activity类型");
        registerActivityTypes();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter 冷启动App，跳转到push消息（里面的url地址）对应的页面(发送eventbus消息)");
        loadStartActivityAd();

        requestCommonIndex();

        // 贷超上报冷启动
        FinancialReporter.reportEventWithType("app_startup_jr_cold", "app_startup_jr_cold");
    }

    /**
     * Sends the common index request with the application context, so it does not depend on the
     * activity being alive.
     */
    private void requestCommonIndex() {
        IndexApis.commonIndex(SelreLorApplication.appContext, new SocialIndexListener(this));
    }

    /**
     * Starts a location request when either the postcode or the city name is empty. It then sets
     * needCitySelect from the postcode alone.
     */
    private void checkCitySelected() {
        SplashActivity activity = getActiveActivity();
        if(activity != null){
            SettingsManager httpHeadSettings = new SettingsManager(activity).withType(SettingType.HTTPHEAD);
            String postcode = httpHeadSettings.getString("postcode", "");
            String city = httpHeadSettings.getString("city_name", "");
            if (TextUtils.isEmpty(postcode) || TextUtils.isEmpty(city)) {
                CitySelectActivity.requestLocation(activity);
            }
        }
        // Reads the field set by initSharedPrefs, not the local manager above. This runs even when
        // there is no active activity.
        postcode = httpHeadSettings.getString("postcode", "");
        // 需要选取城市
        needCitySelect = needsCitySelect(postcode);
    }

    // 创建startupbackground的线程
    private void startBackgroundThread() {
        // StartupTask receives this presenter and runs off the main thread.
        new Thread(new StartupTask(this)).start();
    }

    /**
     * Request code 1000 is the one openCitySelect uses for CitySelectActivity. Its result marks
     * both city flags ready and leaves the splash. Any other code goes to routeRequestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (getActiveActivity() != null) {
                // Set directly, then again through markStartupReady, which also sets
                // codCityComplete and logs the change.
                selectCityComplete = true;
                markStartupReady();
                skipToMain();
            }
        } else {
            routeRequestCode(requestCode);
        }
    }

    @Override
    public void onResume() {
        // When no active activity exists, even super.onResume is skipped.
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            super.onResume();
            // The float window service starts only when both AppConfig switches are true.
            if (AppConfig.floatWindowEnabled && AppConfig.floatWindowPermitted) {
                activity.startService(new Intent(activity, FloatWindowService.class));
            }
            // Counts only while launchType is pushJump. For example, a third resume leaves the
            // count at 2.
            if ("pushJump".equals(launchType) && (pushJumpCount == 0 || pushJumpCount == 1)) {
                pushJumpCount++;
            }
            StatsAgent.onResume(activity);
        }
    }

    /**
     * super.onPause always runs; the stats pause runs only with an active activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            StatsAgent.onPause(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Marks the presenter as destroyed after EventBus unregistration.
        destroyed = true;
    }

    /**
     * Sets up the wish-list constants and requests the wish list, in that order.
     */
    private void initAnalytics() {
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            WishListInitializer.initConstants(activity);
            WishListInitializer.requestWishList(activity);
        }
    }

    /**
     * Leaves launchType null when there is no activity, intent or extra. onResume then never
     * counts push resumes.
     */
    private void readLaunchType() {
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                launchType = intent.getStringExtra("launchType");
            }
        }
    }

    /**
     * Logs instead of initializing when no activity is available. Any exception from the init is
     * printed and swallowed.
     */
    final void initUserAction() {
        SplashActivity activity = getActiveActivity();
        if (activity == null) {
            SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter host解析异常,activity=>null");
        } else {
            try {
                UserAction.initUserAction(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only with an application instance and skips the start when LogHooker reports a low
     * version. Exceptions are printed and swallowed.
     */
    final void startOam() {
        if (SelreLorApplication.getInstance() != null) {
            try {
                if (!LogHooker.isInLowVersion()) {
                    LogHooker.startOamByApp();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only on API 17 or later. The uid crash field is added only for a logged-in user; the
     * build fields are always added.
     */
    final void initTingyun() {
        SplashActivity activity = getActiveActivity();
        if (activity != null && Build.VERSION.SDK_INT >= 17) {
            NBSAppAgent.setLicenseKey("YOUR_TINGYUN_LICENSE_KEY").withLocationServiceEnabled(true).start(activity);
            if (SelreLorBaseActivity.isLogin(activity)) {
                NBSAppAgent.setUserCrashMessage("uid", LoginAccountManager.getUserId(activity));
            }
            NBSAppAgent.setUserCrashMessage("build_branch", "5.0/default");
            NBSAppAgent.setUserCrashMessage("build_time", "12-1 12:53");
            NBSAppAgent.setUserCrashMessage("hg_id", "780a6f871ddc");
            Log.i("JM_BOOT", "init tingyun");
        }
    }

    final void disableMonitor() {
        StatsAgent.setMonitorEnabled(false);
    }

    /**
     * Initializes the session with the app context, package name, platform, version, channel and
     * pre-install channel. A missing pre-install channel is passed as an empty string.
     */
    final void initPushChannel() {
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            String channel = SplashActivity.getChannel(activity.getApplicationContext());
            String sdkChannel = ToolsUtils.getPreInstallChannel();
            if (TextUtils.isEmpty(sdkChannel)) {
                sdkChannel = "";
            }
            SelrelorSession.getInstance().init(activity.getApplicationContext(), activity.getPackageName(), "android", AppConfig.appVersion, channel, sdkChannel);
        }
    }

    /**
     * Stores density and height pixels in AppConfig, then sets PRICESIZE by screen width. Widths
     * up to 320 give 6, up to 480 give 8, up to 640 give 10, up to 2048 give 12, and anything
     * wider gives 16. For example, a width of 1080 falls in the 1024 to 2048 branch and gives 12.
     */
    private void initDisplayMetrics() {
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            AppConfig.screenDensity = displayMetrics.density;
            AppConfig.screenHeight = displayMetrics.heightPixels;
            ScreenUtil.init(activity);
            if (DisplayUtils.getScreenWidth() <= 320) {
                JMConstant.PRICESIZE = 6;
            } else if (DisplayUtils.getScreenWidth() > 320 && DisplayUtils.getScreenWidth() <= 480) {
                JMConstant.PRICESIZE = 8;
            } else if (DisplayUtils.getScreenWidth() > 480 && DisplayUtils.getScreenWidth() <= 640) {
                JMConstant.PRICESIZE = 10;
            } else if (DisplayUtils.getScreenWidth() > 640 && DisplayUtils.getScreenWidth() <= 720) {
                JMConstant.PRICESIZE = 12;
            } else if (DisplayUtils.getScreenWidth() > 720 && DisplayUtils.getScreenWidth() <= 1024) {
                JMConstant.PRICESIZE = 12;
            } else if (DisplayUtils.getScreenWidth() > 1024 && DisplayUtils.getScreenWidth() <= 2048) {
                JMConstant.PRICESIZE = 12;
            } else if (DisplayUtils.getScreenWidth() > 2048) {
                JMConstant.PRICESIZE = 16;
            }
        }
    }

    /**
     * A single SystemDownResponseHandler is shared as the error handler of all three network
     * layers.
     */
    private void initNetworkCallbacks() {
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            SystemDownResponseHandler handler = new SystemDownResponseHandler(activity);
            NetworkRequest.errorHandler = handler;
            HttpRequestHelper.errorHandler = handler;
            HttpRequestUtils.errorHandler = handler;
        }
    }

    /**
     * Requests the forbidden config only while an activity is active.
     */
    private void checkForbidden() {
        if (getActiveActivity() != null) {
            checkForbiddenList();
        }
    }

    /**
     * Saves the pre-install channel as the setup source, but only when it is non-empty.
     */
    private void initSessionUser() {
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            String sessionUser = ToolsUtils.getPreInstallChannel();
            if (!TextUtils.isEmpty(sessionUser)) {
                AppPreferences.getInstance(activity.getApplicationContext()).saveSetupSource(sessionUser);
                AppConfig.preInstallSource = sessionUser;
            }
        }
    }

    // 初始化一些常量
    private void initConstants() {
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            // Sets fixed storage and channel values in AppConfig.
            AppConfig.storageDir = "/JMMobile/andorid/";
            AppConfig.channel = SplashActivity.getChannel(activity);

            SettingsManager settingsManager = new SettingsManager(SelreLorApplication.appContext);
            settingsManager.withType(SettingType.HTTPHEAD);
            String installSource = settingsManager.getString("install_source", "");
            // install_source is written once. The first run copies the current channel and saves
            // it, and later runs reuse the saved value even if the channel has changed.
            if (TextUtils.isEmpty(installSource)) {

                AppConfig.installSource = AppConfig.channel;
                settingsManager.putString("install_source", AppConfig.installSource);

            } else {
                AppConfig.installSource = installSource;
            }

            AppConfig.launchChannel = SplashActivity.getChannel(activity);

            // Unlike initSessionUser, this step stores the pre-install channel even when it is
            // empty.
            AppConfig.preInstallSource = ToolsUtils.getPreInstallChannel();
            AppPreferences.getInstance(activity).saveSetupSource(AppConfig.preInstallSource);
        }
    }

    // 设置广告位点击事件
    private void setAdClickListener() {
        // Without a view, no touch listener is set and the ad cannot be clicked.
        VideoHeaderView headerView = getView();
        if (headerView != null) {
            headerView.setTouchListener(new SplashTouchListener(this));
        }
    }

    /**
     * Returns the cover to show or null. Only a record whose start is before now and whose end is
     * after now, in epoch seconds, is kept. For example, start 100, end 200 and now 150 passes,
     * while now 200 does not. The result is then checked by the ad type in field 4: a video needs
     * a cached file, a GIF is used as is, and any other type needs img_loaded to be true.
     */
    @SuppressLint("ApplySharedPref")
    private String chooseCoverImage() {
        String chosedlacefrontcover = null;
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("front_cover", Context.MODE_PRIVATE);
            String[] keys = AppConfig.frontCoverKeys;
            String chosedFrontCover = "";
            // Picks one record across all AppConfig.frontCoverKeys. Each record splits into url,
            // start and end in epoch seconds, a priority and a type. A record with a smaller priority
            // number always replaces the current pick. One with an equal or larger number replaces
            // it only when it is inside its own time window and the current pick is not. Example:
            // chosen priority 1 and next priority 3: the next one wins only if it is live and
            // priority 1 is not. Chosen priority 2 and next priority 1: the next one wins
            // outright.
            for (int i = 0; i < keys.length; i++) {
                // Keys with no stored record are skipped.
                String frontcoveritem = sharedPreferences.getString(keys[i], "");
                if (!TextUtils.isEmpty(frontcoveritem)) {
                    if (TextUtils.isEmpty(chosedFrontCover)) {
                        chosedFrontCover = frontcoveritem;
                    } else {
                        // The split limit of -1 keeps trailing empty fields, so a record with an
                        // empty type still counts as 5 fields.
                        String[] elem1s = frontcoveritem.split("front_cover_record_string_spliter", -1);
                        String[] elem2s = chosedFrontCover.split("front_cover_record_string_spliter", -1);
                        // When either record does not split into exactly 5 fields, the current
                        // pick stays.
                        if (elem1s != null && elem2s != null && elem1s.length == 5 && elem2s.length == 5) {
                            int priority = 0;
                            int chosedpriority = 0;
                            try {
                                priority = Integer.parseInt(elem1s[3]);
                                chosedpriority = Integer.parseInt(elem2s[3]);
                            } catch (Exception e) {
                                priority = 0;
                            }
                            if (chosedpriority <= priority) {
                                // Current time is in seconds, to match the stored start and end
                                // values.
                                long current = System.currentTimeMillis() / 1000;
                                long start1 = 0;
                                long end1 = 0;
                                long start2 = 0;
                                long end2 = 0;
                                try {
                                    start1 = Long.parseLong(elem1s[1]);
                                    end1 = Long.parseLong(elem1s[2]);
                                    start2 = Long.parseLong(elem2s[1]);
                                    end2 = Long.parseLong(elem2s[2]);

                                } catch (Exception e) {}
                                // 只有新的在显示时间内、已选的不在显示时间内时才替换
                                if (start1 < current && current < end1 && !(start2 < current && current < end2)) {
                                    chosedFrontCover = frontcoveritem;
                                }
                            } else {
                                chosedFrontCover = frontcoveritem;
                            }
                        }
                    }
                }
            }
            SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter 优先级最高的启动页：" + chosedFrontCover);
            String url = "";
            String limitedPromoState = "";
            long start = 0;
            long end = 0;
            // Records left empty after the loop give a null result.
            if (!TextUtils.isEmpty(chosedFrontCover)) {
                // This split has no limit, so trailing empty fields are dropped. Any parse or
                // index failure in the try leaves start and end at 0, which counts as outside the
                // window.
                String[] single2 = chosedFrontCover.split("front_cover_record_string_spliter");
                url = single2[0];
                try {
                    start = Long.parseLong(single2[1]);
                    end = Long.parseLong(single2[2]);
                    limitedPromoState = String.valueOf(single2[4]);
                } catch (Exception e) {}
                long currentTime = System.currentTimeMillis() / 1000;
                // Strict bounds on both ends. A cover is not shown at its exact start or end
                // second.
                if (start < currentTime && currentTime < end) {
                    chosedlacefrontcover = url;
                } else {
                    SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter 没到显示时间");
                }
            }

            // 大于7就认为是个url表示文件路径,
            if (chosedlacefrontcover != null && chosedlacefrontcover.length() > 7) {
                // A chosen value of 7 characters or fewer is dropped as null.
                SharedPreferences kaipinginfo = activity.getSharedPreferences("kaiping_info_ad", Context.MODE_PRIVATE);
                String videoType = JumpableImage.JUMP_TYPE.VIDEO_URL.getTypeText();
                if (limitedPromoState.equalsIgnoreCase(videoType)) {
                    String dirPath = ToolsUtils.getVideoCacheDir(activity, null);
                    // The cached video file name is the md5 of the URL plus its file suffix. A
                    // null result is returned if the directory or name is empty, or if the file
                    // does not exist.
                    String filename = LoginHelper.md5(chosedlacefrontcover) + ToolsUtils.getFileSuffix(chosedlacefrontcover);
                    if (TextCheckUtil.anyEmpty(dirPath, filename)) {
                        chosedlacefrontcover = null;
                    } else {
                        File file = new File(dirPath, filename);
                        if (file.exists()) {
                            chosedlacefrontcover = file.getAbsolutePath();
                            // commit writes synchronously, so showAdScreen, which runs later in
                            // init, reads the updated type.
                            kaipinginfo.edit().putString("type", videoType).commit();
                        } else {
                            chosedlacefrontcover = null;
                        }
                    }
                } else if (limitedPromoState.equalsIgnoreCase(JumpableImage.JUMP_TYPE.GIF_URL.getTypeText())) {
                    // A GIF cover keeps its URL and records the GIF type for showAdScreen.
                    kaipinginfo.edit().putString("type", JumpableImage.JUMP_TYPE.GIF_URL.getTypeText()).commit();
                } else {
                    // Any other type counts as an image and is used only when img_loaded in
                    // front_cover is true.
                    boolean imgLoaded = sharedPreferences.getBoolean("img_loaded", false);
                    if (!imgLoaded) {
                        chosedlacefrontcover = null;
                    }
                }
            } else {
                chosedlacefrontcover = null;
            }
            SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter 获取引导页：" + chosedlacefrontcover);
        }
        // Null when there is no active activity or no usable cover.
        return chosedlacefrontcover;
    }

    /**
     * Builds the two settings managers that later steps use and reads the postcode.
     */
    private void initSharedPrefs() {
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            httpHeadSettings = new SettingsManager(activity).withType(SettingType.HTTPHEAD);
            userSettings = new SettingsManager(activity).withType(SettingType.USER);
            postcode = httpHeadSettings.getString("postcode", "");

            if (UrlParamParser.isLogin(activity)) {
                String uid = new SettingsManager(activity).withType(SettingType.HTTPHEAD).getString("uid", "");
                // The first start time is recorded only for a logged-in user with a non-empty uid
                // and no stored time, so it is never overwritten.
                if (!TextUtils.isEmpty(uid) && HomePreferences.getInstance(activity).getFirstStartTime(uid) == 0) {
                    HomePreferences.getInstance(activity).setFirstStartTime(uid, System.currentTimeMillis());
                }
            }
        }
    }


    /**
     * 点击广告图片
     */
    final void handleAdClick() {
        if (getActiveActivity() != null) {
            openAdLink();
        }
    }

    private void initSiteAndSession() {
        // Defaults are bj for the site and an empty uid. This line reads httpHeadSettings, so it
        // depends on initSharedPrefs having set it.
        SelrelorSession.setSite(httpHeadSettings.getString("site", "bj"));
        SelrelorSession.setUid(httpHeadSettings.getString("uid", ""));
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            // Marks the guide as shown and sets waitToShowGuideResult to true.
            AppPreferences.getInstance(activity.getApplicationContext()).markGuideViewShown();
            setWaitToShowGuideResult(true);
        }
    }

    public void preloadCoverAd() {
        SplashActivity activity = getActiveActivity();
        if(activity != null){
            SharedPreferences kaipinginfo = activity.getSharedPreferences("kaiping_info_ad",
                                                                          Context.MODE_PRIVATE);

            try {
                // If the checker thread cannot be started, message 3 is sent instead.
                new Thread(new CompletionChecker(this, kaipinginfo, activity)).start();
            } catch (Exception e) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(3));// 计时结束
                }
            }
        }

    }

    // 没有邮编时需要选取城市
    private boolean needsCitySelect(String postcode) {
        // An empty postcode starts background city location and resets selectCityComplete.
        // Otherwise both city flags are marked ready at once.
        boolean needCitySelect;
        if (TextUtils.isEmpty(postcode)) {
            loadCityData();
            needCitySelect = true;
        } else {
            needCitySelect = false;
            markStartupReady();
        }
        return needCitySelect;
    }

    /**
     * Notifies the home screen to refresh and then sends message 88888. Nothing happens when there
     * is no active activity.
     */
    final void notifyHomePreload() {
        if (getActiveActivity() != null) {
            HomeEventDispatcher.getInstance().notifyRefresh();
            SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter 通知了首页进行预加载 case1 正常模式");
            handler.sendEmptyMessage(88888);
        }
    }

    private void handleIntent() {
        SplashActivity activity = getActiveActivity();
        if(activity != null){
            activity.handleIntent();
        }
    }

    /**
     * The first-run flag defaults to true, and a read exception also keeps it true.
     */
    final void handleFirstStart() {
        SplashActivity activity = getActiveActivity();
        if(activity != null){
            SharedPreferences app = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
            boolean isFirstStart = true;
            try {
                isFirstStart = app.getBoolean("KEY_IS_FIRST_START_APP", true);
            } catch (Exception e) {
            }
            if (isFirstStart) {
                // The flag is written to false before the shortcut is created, so later starts
                // skip this block.
                app.edit().putBoolean("KEY_IS_FIRST_START_APP", false).commit();
                AppPreferences.getInstance(activity.getApplicationContext()).saveAppFirstSuccessTime();
                createShortcut();
            }
        }
    }

    /**
     * recentlyCrashed is true when the last recorded crash is less than 86400000 ms, or 24 hours,
     * old.
     */
    final void initCrashHandler() {
        SplashActivity activity = getActiveActivity();
        if(activity != null){
            ToolsBaseTask.start(activity.getApplicationContext());
            AppConfig.recentlyCrashed = (System.currentTimeMillis() - JMCrashHandler.getLastCrashTime(activity.getApplicationContext())) < 86400000L;
        }
    }

    public void trackAppOpen() {
        SplashActivity activity = getActiveActivity();
        if(activity != null){
            // Records an open event only when the helper allows it. The local push helper is
            // started whenever an activity is active.
            if (LocalPushHelper.shouldRecord(activity)) {
                LocalPushHelper.record(activity, "open");
            }
            LocalPushHelper.start(activity);
        }

    }

    /**
     * Builds startupAd from the kaiping_info_ad prefs. With no coverImageUrl, it marks the time as
     * up and turns autoplay off. A video cover gets an action button and returns before any
     * countdown. An image or GIF cover is played and starts the countdown.
     */
    private void showAdScreen() {
        SplashActivity activity = getActiveActivity();
        if(activity != null){
            SharedPreferences kaipinginfo = activity.getSharedPreferences("kaiping_info_ad",
                                                                          Context.MODE_PRIVATE);
            String jumpurl = kaipinginfo.getString("jump_url", "");
            String showTime = kaipinginfo.getString("show_time", "");
            String cardType = kaipinginfo.getString("type", "");
            String id = kaipinginfo.getString("id", "");
            // The jump type is always IMG_URL here, whatever the stored type is.
            startupAd = new JumpableImage();
            startupAd.jumpType = JumpableImage.JUMP_TYPE.IMG_URL;
            startupAd.url = jumpurl;
            startupAd.cardId = id;
            startupAd.card_Type = cardType;

            VideoHeaderView videoHeaderView = getView();
            // Empty covers skip the show event and the countdown entirely.
            if (TextUtils.isEmpty(coverImageUrl)) {
                setKaipingTimeUp(true);
                if (videoHeaderView != null) {
                    videoHeaderView.setAutoPlay(false);
                }
            } else {
                boolean autoPlay = false;
                if (videoHeaderView != null) {
                    String videoType = JumpableImage.JUMP_TYPE.VIDEO_URL.getTypeText();
                    //视频
                    if (videoType.equalsIgnoreCase(cardType)) {
                        // A video cover plays through the action button and SkipClickListener
                        // instead of autoplay.
                        videoHeaderView.setActionButton(coverImageUrl, new SkipClickListener(this));

                    } else {// 图片,直接展示
                        // Every non-video type, GIF included, goes through setVideoUrl and
                        // autoplay.
                        videoHeaderView.setVideoUrl(coverImageUrl);
                        autoPlay = true;
                    }
                    // 上报广告
                    StatUtils.trackEvent("splash_ads_show", buildAdParams(), activity);
                }
                // With no view, no badge is set, but the countdown below still starts.
                if (videoHeaderView != null) {
                    //添加跳过按钮,以及事件监听
                    videoHeaderView.setBadgeAction(cardType, new VideoSkipListener(this, activity, videoHeaderView));
                    // Video covers return here, so adCountdownSeconds and the countdown are not
                    // set for them.
                    if (!autoPlay) {
                        return;
                    }
                    videoHeaderView.setAutoPlay(true);
                }
                /*广告页展示时间*/
                if (!TextUtils.isEmpty(showTime)) {
                    // show_time is read as whole seconds.
                    try {
                        adCountdownSeconds = Integer.parseInt(showTime);
                    } catch (NumberFormatException e) {
                        adCountdownSeconds = 3;
                    }
                } else {
                    adCountdownSeconds = 3;
                }
                // 开始广告位倒计时
                handler.sendEmptyMessage(949494);
                // Uses 20 steps per second. For example, the default 3 seconds gives 60 steps for
                // ProgressFadeTask.
                int total = adCountdownSeconds * 20;
                new Thread(new ProgressFadeTask(this, total)).start();
            }
        }

    }

    /**
     * Returns an empty map when startupAd or its URL is missing, so the show and click events then
     * carry no material fields.
     */
    private Map<String, String> buildAdParams() {
        Map<String, String> params = new HashMap<>();
        if (startupAd != null && !TextUtils.isEmpty(startupAd.url)) {
            params.put("material_link", startupAd.url);
            params.put("material_id", startupAd.cardId);
            params.put("material_type", startupAd.card_Type);
        }
        return params;
    }

    /**
     * Has the same body as handleAdClick.
     */
    final void handleAdClickFallback() {
        if (getActiveActivity() != null) {
            openAdLink();
        }
    }

    private void createShortcut() {
        SplashActivity activity = getActiveActivity();
        if(activity != null){
            ShortcutUtils.createShortcut(activity, StartActivity.class, activity.getResources().getString(R.string.app_name), R.drawable.icon_short_cut);
        }

    }

    /**
     * Resets selectCityComplete before the location thread starts. A failure to start the thread
     * is ignored, so the flag then stays false.
     */
    private void loadCityData() {
        setSelectCityComplete(false);
        try {
            new Thread(new CityLocateTask(this)).start();
        } catch (Exception e) {// ignore
        }
    }

    /**
     * Marks both city flags ready. It is used when a postcode already exists and after city
     * selection returns.
     */
    public void markStartupReady() {
        setSelectCityComplete(true);
        setCodCityComplete(true);
    }

    /**
     * Does nothing when the ad URL is empty. Otherwise it may ask the home screen to refresh,
     * posts the ad as a sticky event, marks the ad and time done, logs the click and finishes.
     */
    private void openAdLink() {

        SplashActivity activity = getActiveActivity();
        if(activity != null){
            // startupAd is assigned in showAdScreen, which runs in init before any click can reach
            // this method.
            String url = startupAd.url;
            if (!TextUtils.isEmpty(url)) {
                // The refresh is requested only when the home activity is not already alive.
                if (!HomeActivity.isAlive) {
                    HomeEventDispatcher.getInstance().notifyRefresh();
                    SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter 通知了首页进行预加载 case2 用户点击了广告位");
                }
                // A sticky post keeps the event for subscribers that register after the splash
                // closes.
                EventBus.getDefault().postSticky(new JumpableImageItem(startupAd, needCitySelect));
                setStartupPageAdComplete(true);
                setKaipingTimeUp(true);
                SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter finish方法调用了 case2 用户点击了广告位");

                StatUtils.trackEvent("splash_ads_click", buildAdParams(), activity);
                finishAndStatistic();
            }
        }
    }

    private void checkForbiddenList() {
        SplashActivity activity = getActiveActivity();
        if(activity != null){
            boolean networkAvailable = LoginHelper.isNetworkAvailable(activity);
            // With no network, the request is skipped and marked finished immediately. That can
            // still post the home event if the app is already flagged forbidden.
            if (!networkAvailable) {
                setForbiddenRequestFinished(true);
            } else {
                final AppPreferences appPrefs = AppPreferences.getInstance(activity.getApplicationContext());
                ForbiddenHandler handler = new ForbiddenHandler();
                // The same ForbiddenHandler is passed both to the listener and as the request
                // handler.
                MagicBoxApi.requestForbiddenConfig(new HashMap<>(), new ForbiddenListener(this,handler,appPrefs),handler);
            }
        }

    }

    protected void handlePushJump(int justcount) {
        SplashActivity activity = getActiveActivity();
        if(activity != null){
            // PUSH打开,直接结束,不显示开屏页
            if (PushNotifier.getTextColor() > 0) {
                // Reset to 0 so that the next start does not take this shortcut again.
                PushNotifier.setTextColor(0);
                SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter finish方法调用了 case1 pushedInFlag大于0");
                finishAndStatistic();
                activity.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
            } else {
                // Otherwise the wait runs on its own thread with the given count.
                new Thread(new SplashWaitRunnable(this, activity, justcount)).start();
            }
        }
    }

    /**
     * Code 10 opens city selection. Every other code closes the splash through skipToMain.
     */
    private void routeRequestCode(int requestCode) {
        switch (requestCode) {
            case 10:
                openCitySelect();
                break;
            default:
                skipToMain();
                break;
        }
    }

    protected void openCitySelect() {
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            Intent inten = new Intent(activity, CitySelectActivity.class);
            inten.putExtra("isShowBtnBack", false);
            activity.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
            // Its result comes back to onActivityResult with code 1000.
            activity.startActivityForResult(inten, 1000);
        }
    }

    /**
     * Refreshes the home screen when it is not alive and finishes with no transition animation.
     */
    private void skipToMain() {
        SplashActivity activity = getActiveActivity();
        if(activity != null){
            if (!HomeActivity.isAlive) {
                HomeEventDispatcher.getInstance().notifyRefresh();
                SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter goSpecialtimesaleActivity方法调用了,通知了首页进行预加载 case3");
            }
            SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter finish方法调用了 case3");
            activity.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
            finishAndStatistic();
        }
    }

    /**
     * The event is posted as sticky so that later subscribers still receive it.
     */
    public void postHomeEvent() {
        EventBus.getDefault().postSticky(new CardFooter());
    }

    /**
     * Returns null when there is no view, no activity or a finishing activity. Callers treat null
     * as a reason to skip their step.
     */
    private SplashActivity getActiveActivity() {

        if (getView() != null) {
            SplashActivity activity = getView().getSplashActivity();
            if(activity != null && !activity.isFinishing()){
                return activity;
            }
        }
        return null;
    }

    /**
     * Starts the address load thread and the session launch. Then, only with an active activity,
     * it requests community messages, sets the picture flags and marks init complete.
     */
    final void initSessionAndCity() {
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  单独子线程:初始化城市信息");
        loadAddressData();
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  鹰眼:SelrelorSession.onLaunchSession");
        // Runs even when no activity is active.
        SelrelorSession.getInstance().onLaunchSession();//鹰眼
        SplashActivity activity = getActiveActivity();
        if(activity != null){
            SdkStorageBridge.put("JM_BOOT", "SplashPresenter  个人中心,请求Home/CommunityMessage接口");
            MineActivity.requestCommunityMessageFromServer(activity);
            SdkStorageBridge.put("JM_BOOT", "SplashPresenter  初始化常量");
            // initComplete is set only when an activity was available.
            initSplashFlags(activity);
            setInitComplete(true);
        }

    }

    /**
     * showPic is true when the stored flag is on or the network is not mobile. For example, with
     * the flag off on a non-mobile network, showPic is still true.
     */
    private void initSplashFlags(SplashActivity activity) {
        AppConfig.showPicFlag = activity.getSharedPreferences("alarm", Context.MODE_PRIVATE)
                .getBoolean("showpic_flag", true);
        AppConfig.showPic = AppConfig.showPicFlag || !UrlParamParser.isMobileNetwork(activity.getApplicationContext());
    }

    private void loadStartActivityAd() {
        // A pending ad from StartActivity replaces startupAd and is cleared, so it is taken only
        // once. It is then posted with the current needCitySelect.
        if (StartActivity.pendingAd != null) {
            startupAd = StartActivity.pendingAd;
            StartActivity.pendingAd = null;
            EventBus.getDefault().postSticky(new JumpableImageItem(startupAd, needCitySelect));
        }
    }

    /**
     * Sets HomeActivity as the home class and registers the home, cart and mine tabs.
     */
    private void registerActivityTypes() {
        AppConfigManager.homeActivityClass = HomeActivity.class;
        AppConfigManager.getInstance().registerTabActivity(HomeActivity.class);
        AppConfigManager.getInstance().registerTabActivity(ShopCarActivity.class);
        AppConfigManager.getInstance().registerTabActivity(MineActivity.class);
    }

    private void requestDynamicConfig(){
        // The flag is set before the activity check, so a call without an activity still blocks
        // every later call.
        if(!dynamicInitStarted){
            dynamicInitStarted = true;
            SplashActivity activity = getActiveActivity();
            if(activity != null) {
                DynamicInitHandler initCallbackHandler = new DynamicInitHandler(activity);
                HashMap<String,String> params = ApiTool.getBaseParams(getActiveActivity());
                params.put("appfirstinstall", AppConfig.appFirstInstall);

                HomeInitCallback init = new HomeInitCallback(this, initCallbackHandler);

                // This value is only logged; the request below does not use it.
                boolean isUseMapi = HomePreferences.getInstance(SelreLorApplication.getAppContext()).isUseSelrelorMapi();
                SelrelorLogManager.getInstance().info("JM_BOOT", "isUseSelrelorMapi="+ isUseMapi);
                new DynamicApiWrapper().request(params,init,initCallbackHandler,false);
            }
        }
    }

    /**
     * 请求react相关配置
     */
    final void requestReactConfig(boolean isFirstReactConfig){
        // The request is sent only when the argument is true. It runs on the application context,
        // not the activity.
        if(isFirstReactConfig){
            ReactConfigHandler handler = new ReactConfigHandler(SelreLorApplication.appContext);
            HashMap<String, String> params = ApiTool.getBaseParams(SelreLorApplication.appContext);
            SettingsManager settingsManager = new SettingsManager(SelreLorApplication.appContext).withType(SettingType.SELRELOR);
            ReactConfigApi.request(params
                    ,new ReactConfigCallback(this, handler, settingsManager)
                    , ReactConfigApi.RequestType.CONFIG_TYPE
                    ,handler
                    , false);
        }

    }

    /**
     * Stores maa_enable as true before starting the proxy, and skips both when there is no
     * application context.
     */
    final void startMaaProxy() {
        if (SelreLorApplication.appContext != null) {
            PrefsHelper.getInstance(SelreLorApplication.appContext).putBoolean("maa_enable", true);
            Proxy.start(SelreLorApplication.appContext);
        }
    }

    /**
     * If the worker thread cannot be started, the exception is printed and initAddressDataComplete
     * is still set to true.
     */
    private void loadAddressData() {
        SplashActivity activity = getActiveActivity();
        if (activity != null) {
            try {
                new Thread(new AddressWriteTask(this, activity)).start();
            } catch (Exception e) {
                e.printStackTrace();
                setInitAddressDataComplete(true);
            }
        }
    }

    /**
     * The start-time statistic is recorded even when the activity is already finishing. Only the
     * finish call itself needs an active activity. Elapsed time is now minus
     * SelreLorApplication.startTimeMillis.
     */
    private void finishAndStatistic(){
        // Logs the start, then records creation time and app start time.
        SdkStorageBridge.put("JM_BOOT", "SplashPresenter finishAndStatistic方法start");
        SelreLorApplication.statisticForCreatTime();
        // 统计用户进入app所花的时间
        StatUtils.trackValueEvent(SelreLorApplication.getAppContext(), "app_start_time", TrackParamsBuilder.appStartTimeJson(System.currentTimeMillis() - SelreLorApplication.startTimeMillis));

        SplashActivity activity = getActiveActivity();
        if(activity != null){
            activity.finish();
            activity.overridePendingTransition(0, 0);
            SdkStorageBridge.put("JM_BOOT", "SplashPresenter finishAndStatistic方法end");
        }
    }

    /**
     * A non-null CardHeader event closes the splash while an activity is active.
     */
    @Subscribe
    public void onEventMainThread(CardHeader item) {
        SelrelorLogManager.getInstance().info("JM_BOOT", "接收到了事件:AppQueueEvent");
        if (item != null) {
            SplashActivity activity = getActiveActivity();
            if (activity != null && !activity.isFinishing()) {
                finishAndStatistic();
            }

        }
    }

    /**
     * Static setter that also logs the new value. The setters below follow the same pattern.
     */
    public static void setInitAddressDataComplete(boolean initAddressDataComplete) {
        SplashPresenter.initAddressDataComplete = initAddressDataComplete;
        SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter isInitAddressDataComplete状态设置完成:" + initAddressDataComplete);
    }

    /**
     * After storing the value, it posts a sticky CardFooter whenever the app is flagged forbidden,
     * whether the value passed is true or false.
     */
    public void setForbiddenRequestFinished(boolean forbiddenRequestFinished) {
        this.forbiddenRequestFinished = forbiddenRequestFinished;
        SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter isForbiddenRequestFinish状态设置完成:" + forbiddenRequestFinished);
        if(AppPreferences.getInstance(SelreLorApplication.getAppContext()).isAppForbidden()){
            this.postHomeEvent();
        }
    }

    public static void setInitComplete(boolean initComplete) {
        SplashPresenter.initComplete = initComplete;
        SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter isInitComplete状态设置完成:" + initComplete);
    }

    public static void setUserLongClickComplete(boolean userLongClickComplete) {
        SplashPresenter.userLongClickComplete = userLongClickComplete;
        SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter isUserLongClickComplete状态设置完成:" + userLongClickComplete);
    }

    public static void setWaitToShowGuideResult(boolean waitToShowGuideResult) {
        SplashPresenter.waitToShowGuideResult = waitToShowGuideResult;
        SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter isWaitToShowGuideResult状态设置完成:" + waitToShowGuideResult);
    }

    /**
     * Called by loadCityData with false and by markStartupReady with true.
     */
    public static void setSelectCityComplete(boolean selectCityComplete) {
        SplashPresenter.selectCityComplete = selectCityComplete;
        SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter isSelectCityComplete状态设置完成:" + selectCityComplete);
    }

    public static void setCodCityComplete(boolean codCityComplete) {
        SplashPresenter.codCityComplete = codCityComplete;
        SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter isGetCODCityComplete状态设置完成:" + codCityComplete);
    }

    /**
     * Instance setter, set to true when there is no cover or when the ad is opened.
     */
    public void setKaipingTimeUp(boolean value) {
        this.kaipingTimeUp = value;
        SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter isKaipingTimeUp状态设置完成:" + kaipingTimeUp);
    }

    /**
     * Set to true in openAdLink before the splash finishes.
     */
    public void setStartupPageAdComplete(boolean startupPageAdComplete) {
        this.startupPageAdComplete = startupPageAdComplete;
        SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter isStartupPageAdComplete状态设置完成:" + startupPageAdComplete);
    }
}
