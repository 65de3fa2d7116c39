/*
 * Bootstraps the application process. attachBaseContext installs secondary dex files and registers
 * module delegates. onCreate then sets global server and debug flags, gives each non-main process
 * its own WebView data directory, dispatches onCreate to those delegates, registers pipe
 * implementations and starts a background worker thread. In the main process it also records the
 * install channel and registers itself for activity lifecycle callbacks, where two static counters
 * detect foreground and background transitions that send broadcasts, report launch statistics,
 * show a warm-start ad or start a tips service. In debug mode it also receives environment switch
 * callbacks that reconfigure live, upload and customer service settings and rewrite API URL
 * schemes.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;

import com.android.imageloadercompact.ImageLoader2;
import com.android.overlay.RunningEnvironment;
import com.jm.android.buyflow.BuyFlowBizApplication;
import com.jm.android.jmav.live.LiveConfig;
import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.jmconfigserver.ConfigServer;
import com.jm.android.jmconnection.v2.exception.JMConnectionException;
import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.delegate.DelegateManager;
import com.jm.android.selrelor.baselib.config.EnvironmentConfig;
import com.jm.android.selrelor.baselib.jmtoken.DesToolProxy;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.JMEnvironmentManager;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.util.PasteboardSchemeTask;
import com.jm.android.selrelor.deeplink.DeepLinkManager;
import com.jm.android.selrelor.deeplink.DeepLinkServcie;
import com.jm.android.selrelor.home.listener.AvailabilityCheck;
import com.jm.android.selrelor.home.listener.MarkerListener;
import com.jm.android.selrelor.home.refresh.HomeRefreshManager;
import com.jm.android.selrelor.listener.DexInstallHelper;
import com.jm.android.selrelor.loan.LoanApplication;
import com.jm.android.selrelor.presenter.usercenter.business.SingleContainer;
import com.jm.android.selrelor.core.app.AppContext;
import com.jm.android.selrelor.social.customerservice.api.CustomerServiceApis;
import com.jm.android.selrelor.social.feeddialog.FeedDialogPipe;
import com.jm.android.selrelor.startup.AppInitializer;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tip.SelrelorValueTipService;
import com.jm.android.selrelor.tools.ToolsAlias;
import com.jm.android.selrelor.tools.UriSchemePipe;
import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.SdkContext;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.HttpRequestHelper;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.timestamp.TimeStampManager;
import com.jm.android.jumeisdk.urldomain.UrlDomainManager;
import com.jm.android.log.JmLog;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.signature.sdk.SignatureManager;
import com.jm.android.watcher.utils.UploadConfig;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.util.ShortVideoManager;
import com.jm.component.shortvideo.SVApplication;
import com.selrelor.ShareApplication;
import com.selrelor.addcart.AddCartApplication;
import com.selrelor.list.pip.ListPipIml;
import com.selrelor.login.loginbiz.LoginApplication;
import com.selrelor.login.loginbiz.api.LoginPipeImpl;
import com.selrelor.protocol.pipe.ListPip;
import com.selrelor.protocol.pipe.LivePipe;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.SchemaWarpperPipe;
import com.selrelor.protocol.pipe.SharePipe;
import com.selrelor.protocol.pipe.TieziPip;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.SharePipeImpl;
import com.selrelor.usercenter.component.UCApplication;
import com.selrelor.usercenter.component.data.storage.SelrelorLocalStorage;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is registered as its own lifecycle callback only in the main process, so the activity
 * counters and launch logic stay at zero in other processes. It becomes the environment callback
 * only when debug mode is on.
 */
@NBSInstrumented
public class SelreLorApplication extends Application implements Application.ActivityLifecycleCallbacks, JMEnvironmentManager.EnvironmentCallback {

    public static final int FLAG_PUSH_TO_ALARM_CLOCK = 1;

    public static final int FLAG_PUSH_INTO_APP = 200;
    public static final String TAG = "JM_BOOT";

    public static int sVersionCode = 8791;

    /**
     * Assigned in initConstantValue at the start of onCreate, so it is still null during
     * attachBaseContext and in any code that runs before onCreate.
     */
    public static Context appContext;

    /**
     * Set together with appContext in initConstantValue, so getInstance returns null until
     * onCreate has begun.
     */
    private static SelreLorApplication sInstance;
    /**
     * Stays false until the first foreground transition. That transition reports a launch that is
     * not a resume; every later transition reports a resume and may show the warm-start ad.
     */
    private boolean IS_COLD_LAUNCH_REPORTED = false;  // 是否冷启动已经统计

    /**
     * Null until onCreate starts the worker thread, so callers that ask earlier get null. Work
     * posted to it runs one task at a time on that single thread.
     */
    private static Handler backgroundWorkerHandler;

    public static Handler getBackgroundWorkerHandler() {
        return backgroundWorkerHandler;
    }

    /**
     * Must run first in onCreate because it sets the static context that getAppContext,
     * isMainProcess and initChannels read. It also sets the debug flag, read from the
     * BackdoorDebuggable preference with a default of false, and copies it into the SDK switch,
     * file logging and HTTP request logging.
     */
    private void initConstantValue() {
        sInstance = this;
        appContext = this;

        ServerUrls.defaultSourceAndroid = getCurrentChannelCode(appContext);
        boolean enabled = SharedPrefsManager.getInstance(appContext).getBoolean("BackdoorDebuggable", false);
        ServerUrls.debugMode = enabled;
        SdkContext.sdkEnabled = ServerUrls.debugMode;

        ConfigFlags.enabled = true;
        // Reads the first-start flag from the app preferences with a default of true. On a fresh
        // install the flag is true and both strings below are set to 1; once that preference is
        // stored as false, the strings keep whatever value they already had.
        ConfigFlags.enabled = appContext.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("KEY_IS_FIRST_START_APP", true);

        if (ConfigFlags.enabled) {
            ServerUrls.zeroStringA = "1";
            ServerUrls.zeroStringB = "1";
        }
        LogManager.fileLogEnabled = ServerUrls.debugMode;
        ServerUrls.appVersion = "8.791";
        com.jm.android.jumeisdk.newrequest.HttpRequestHelper.debugLogEnabled = ServerUrls.debugMode;
    }

    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();

        // Runs before anything else in onCreate because the steps below read appContext and
        // ServerUrls.debugMode.
        initConstantValue();
        int myPid = android.os.Process.myPid();

        if (android.os.Build.VERSION.SDK_INT >= 28) {   // 避免多个进程共同访问同一个 webview 目录，crash
            String processName = CommonUtils2.getProcessName(appContext, myPid);
            // Only processes whose name differs from the package name get a suffix. The suffix is
            // the text StringUtils.substringAfterColon extracts from the process name, or other
            // when that text is empty, so these processes do not share the main process's WebView
            // directory.
            if(!"com.jm.android.selrelor".equals(processName)){
                String cutProcessName = StringUtils.substringAfterColon(processName);
                if(TextUtils.isEmpty(cutProcessName)){
                    cutProcessName = "other";
                }
                WebView.setDataDirectorySuffix(cutProcessName);
            }

        }

        // android 的日志管理类初始化
        LogManager.getInstance().setContext(appContext);

        // 会话级别数据池初始化
        SingleContainer.init(appContext);

        //切换环境
        if (ServerUrls.debugMode) {
            // The callback is set before applyEnvironment so that any callback applyEnvironment
            // triggers reaches onEnvironmentChanged during this same startup.
            JMEnvironmentManager.getInstance().setCallback(this);
            JMEnvironmentManager.getInstance().applyEnvironment(appContext);
        } else {
            // Outside debug mode the owl_monitor_net preference is forced to false on every
            // process start.
            SharedPrefsManager.getInstance(appContext).putBoolean("owl_monitor_net", false);
        }
        // Defaults to true, so if the process check throws, this process is treated as the main
        // one and gets the main-process setup below.
        boolean mainProcess = true;
        try {
            mainProcess = CommonUtils2.isMainProcess();
        } catch (Exception ee){
            ee.printStackTrace();
        }

        // 分发各模块的 onCreate
        DelegateManager.getInstance().onCreate();

        // 注册业务间交互的Pipe
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        // Pipes are keyed by interface class. The live and scheme pipes are registered further
        // down this method, so code that looks those two up must run after that point.
        PipeManager.register(LoginPipe.class, new LoginPipeImpl());
        PipeManager.register(ListPip.class, new ListPipIml());
        PipeManager.register(SharePipe.class, new SharePipeImpl());
        PipeManager.register(TieziPip.class, new FeedDialogPipe());

        // A dedicated looper thread backs getBackgroundWorkerHandler; the handler field is
        // assigned only once this thread has started.
        HandlerThread handlerThread = new HandlerThread("SelreLorApplicationWorker");
        handlerThread.start();
        backgroundWorkerHandler = new Handler(handlerThread.getLooper());

        LogManager.getInstance().logInfo(TAG, "application启动start: myPid=" + myPid + ",isMainProcess=" + mainProcess);

        if (mainProcess) {
            // Only the main process sets this name; other processes leave
            // ServerUrls.mainProcessName as it was.
            ServerUrls.mainProcessName = "com.jm.android.selrelor";
        }

        Log.d("loadDex", "Application install onCreate");

        // 初始化日志
        JmLog.init(appContext);
        // 持久化本地存储
        SelrelorLocalStorage.init(appContext);
        //注册直播 pipe
        PipeManager.register(LivePipe.class, new LiveEntrance());
        PipeManager.register(SchemaWarpperPipe.class, new UriSchemePipe());

        try {
            // A failure here is logged as a warning and startup continues with the remaining
            // steps.
            new RunningEnvironment().onCreate(this);
        } catch (Exception e) {
            LogManager.getInstance().logWarn("SelreLorApplication", e.getMessage());
        }

        // isFirstRequestApi为 true，下面不会给各个SDK做初始化
        boolean isFirstRequestApi = new SettingManager(this)
                .useDb(JmSettingConfig.DB_NAME.SELRELOR)
                .getBoolean("app_is_first_grant", true);
        // The stored flag defaults to true. Until some code writes app_is_first_grant as false,
        // AppInitializer.initApp is skipped on each start, in every process.
        if (!isFirstRequestApi) {
            AppInitializer.initApp(mainProcess);
        }

        // Channel setup, lifecycle tracking and home refresh registration happen only in the main
        // process, which is why the activity counters and launch reporting stay idle elsewhere.
        if (mainProcess) {
            initChannels();

            // 注册Activity生命周期回调
            registerActivityLifecycleCallbacks(this);

            //注册首页刷新
            HomeRefreshManager.getInstance().register(this);
        }

        DesToolProxy.initWithAppId("com.jm.android.selrelor");

        // 短视频：关闭4G播放的提示
        ShortVideoManager.getInstance(getAppContext()).putString("_agree_4g_play", Boolean.toString(false));


        LogManager.getInstance().logInfo(TAG, "application启动end: myPid=" + myPid);
        NBSAppInstrumentation.applicationCreateEndIns();
    }


    /**
     * 初始化图片缓存
     */
    public void initImageLoader() {
        // Uses the same default-to-main rule as onCreate: if the process check throws, the image
        // loader is still initialized and enabled.
        boolean mainProcess = true;
        try {
            mainProcess = CommonUtils2.isMainProcess();
        } catch (Exception ee){
            ee.printStackTrace();
        }
        if (mainProcess) {
            ImageLoader2.getInstance().init(appContext);
            ImageLoader2.getInstance().setEnabled(true);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);

        Log.d(TAG, "onBaseContextAttached start");

        // A dex install child process returns right after the base attach. It skips MultiDex,
        // AppContext and delegate setup, but still records the instrumentation end marker before
        // returning.
        if (DexInstallHelper.isDexInstallProcess(base)) {
            // 如果是dex加载子进程，直接返回
            Log.d(TAG, "onBaseContextAttached end,isDexInstallProcess直接返回");

            NBSAppInstrumentation.attachBaseContextEndIns();
            return;
        }

        // When the VM cannot load multiple dex files by itself and they are not installed yet,
        // DexInstallHelper is asked to wait for the install before MultiDex.install runs.
        if (!DexInstallHelper.isVmMultiDexCapable()
                && !DexInstallHelper.isDexInstalled(base)) {
            DexInstallHelper.waitForDexInstall(base);
        }

        long start = System.currentTimeMillis();
        // Classes outside the primary dex can only be loaded after this call, which is why the
        // module application objects below are created after it. The elapsed milliseconds are
        // logged.
        MultiDex.install(base);
        Log.d(TAG, "MultiDex.install end: " + (System.currentTimeMillis() - start));

        // AppContext is filled here, earlier than appContext and sInstance, which are set only in
        // onCreate.
        AppContext.application = this;
        AppContext.context = this;

        // The seven module delegates are registered here, before the attach dispatch below and the
        // onCreate dispatch in onCreate, so both dispatches include them.
        DelegateManager.getInstance().setApplication(this);

        //注册模块的单例生命周期回调
        DelegateManager.getInstance().register(new UCApplication());
        DelegateManager.getInstance().register(new BuyFlowBizApplication());
        DelegateManager.getInstance().register(new com.selrelor.login.loginbiz.LoginApplication());
        DelegateManager.getInstance().register(new com.selrelor.addcart.AddCartApplication());
        DelegateManager.getInstance().register(new com.jm.android.selrelor.loan.LoanApplication());
        DelegateManager.getInstance().register(new SVApplication());
        DelegateManager.getInstance().register(new ShareApplication());
        // onBaseContextAttached的生命周期回调
        DelegateManager.getInstance().attachBaseContext(base);

        Log.d(TAG, "onBaseContextAttached end");

        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static SelreLorApplication getInstance() {
        return sInstance;
    }

    /**
     * Looks for a running process entry that has this pid and a name equal to the package name. It
     * returns false when the list exists but nothing matches, and true when the system returns no
     * list. It reads getAppContext, so it fails if called before onCreate sets appContext.
     */
    public static boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getAppContext().getPackageName();
        int myPid = android.os.Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && TextUtils.equals(mainProcessName, info.processName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static void setApiMethodType(boolean flag) {
        try {
            if (flag) {
                ServerUrls.socialDefaultUrl = ServerUrls.socialDefaultUrl.replace("http://", "https://");
                ServerUrls.liveDefaultUrl = ServerUrls.liveDefaultUrl.replace("http://", "https://");
                ServerUrls.linkDefaultUrl2 = ServerUrls.linkDefaultUrl2.replace("http://", "https://");
                ServerUrls.loanDefaultUrl = ServerUrls.loanDefaultUrl.replace("http://", "https://");
            } else {
                ServerUrls.socialDefaultUrl = ServerUrls.socialDefaultUrl.replace("https://", "http://");
                ServerUrls.liveDefaultUrl = ServerUrls.liveDefaultUrl.replace("https://", "http://");
                ServerUrls.linkDefaultUrl2 = ServerUrls.linkDefaultUrl2.replace("https://", "http://");
                ServerUrls.loanDefaultUrl = ServerUrls.loanDefaultUrl.replace("https://", "http://");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ServerUrls.debugMode) {
            Log.d("API_DATA", String.format(Locale.ENGLISH, "Constant.URL_SOCIAL=%s\nConstant.URL_LIVE=%s\nConstant.URL_LINK=%s",
                    ServerUrls.socialDefaultUrl, ServerUrls.liveDefaultUrl, ServerUrls.linkDefaultUrl2));
        }
    }

    // 存活的 Activity 数量（不含通知启动页和开屏页）
    private static int alivedActivityCount = 0;
    // 开屏页之外可见 Activity 数量
    private static int startedActivityCount = 0;

    /**
     * True while at least one activity other than StartActivity sits between onActivityStarted and
     * onActivityStopped.
     */
    public static boolean isAppForeground() {
        Log.i("tory", "isAppForeground()..." + startedActivityCount);
        return startedActivityCount > 0;
    }

    /**
     * Unlike the started counter, this count also leaves out StartNotificationActivity.
     */
    public static boolean isAnyActivityAlived() {
        Log.i("tory", "isAnyActivityAlived()..." + alivedActivityCount);
        return alivedActivityCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String activityName = activity.getClass().getSimpleName();
        LogManager.getInstance().logInfo("HotBootAdManager", "application onActivityCreated -- " + activityName);
        // Keeps the simple name of the first activity created after the callbacks were registered;
        // later creations here do not overwrite it.
        if (FIRST_ACTIVITY_NAME == null) {
            FIRST_ACTIVITY_NAME = activityName;
        }
        // Neither start page is counted. onActivityDestroyed applies the same two-name filter, so
        // increments and decrements stay paired.
        if (!TextUtils.equals("StartNotificationActivity", activityName)
                && !TextUtils.equals("StartActivity", activityName)) {
            alivedActivityCount++;
        }
    }

    public static String FIRST_ACTIVITY_NAME = null;
    /**
     * Set when the app goes to background: true if the last stopped activity implements
     * MarkerListener. On the next return to foreground this suppresses the warm-start ad.
     */
    private boolean isSplashActivity;
    /**
     * Holds the ad manager from the latest warm start so onActivityStopped can destroy it when the
     * app leaves foreground.
     */
    private HotBootAdManager mHotBootAdManager;

    @Override
    public void onActivityStarted(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        LogManager.getInstance().logInfo("HotBootAdManager", "application onActivityStarted -- " + activity.getClass().getSimpleName());

        // StartActivity is excluded on both start and stop, which keeps startedActivityCount
        // balanced.
        if (!TextUtils.equals("StartActivity", activityName)) {
            // Checked before the increment below, so this branch runs only on the 0 to 1
            // transition, when the app comes to foreground.
            if (startedActivityCount == 0) {
                // App 进入前台
                Log.v(TAG, "App turn to foreground");
                // Sent to an explicit receiver component and carries the component name of the
                // activity that brought the app forward.
                Intent intent = new Intent("com.jm.android.social.customerservice.APP_TURN_FOREGROUND");
                intent.putExtra("jm_activity_component_name", activity.getComponentName());
                ComponentName componentName = new ComponentName("com.jm.android.financial.broadcast",
                        "com.jm.android.financial.broadcast.FinancialReceiver");
                intent.setComponent(componentName);
                appContext.sendBroadcast(intent);
                // Refreshes the domain map and the server time on every foreground entry. A
                // JMConnectionException is logged as an uninitialized connection, and the rest of
                // the transition continues.
                try {
                    UrlDomainManager.getInstance().init(getAppContext());
                    // 请求域名映射
                    UrlDomainManager.getInstance().requestDomainMap();
                    TimeStampManager.getInstance().requestServerTime();
                } catch (JMConnectionException e) {
                    LogManager.getInstance().logError(TAG, "JMConnection没有初始化!!!");
                }

                // 统计启动事件
                reportLaunchEvent(appContext, IS_COLD_LAUNCH_REPORTED, false);
                // 是否第一次启动
                if (!IS_COLD_LAUNCH_REPORTED) {
                    IS_COLD_LAUNCH_REPORTED = true;
                } else {
                    // 非开屏页时展示热启动广告
                    boolean isSplashViewShowed = false;   // 热启动显示广告的情况
                    // Example: the user leaves from a MarkerListener activity, so isSplashActivity
                    // is true. On return no ad manager is created, isSplashViewShowed stays false,
                    // and the tips service starts instead.
                    if (!isSplashActivity) {
                        mHotBootAdManager = new HotBootAdManager(activity);
                        // checkAndShow returns whether an ad was shown; only when it returns false
                        // does the tips service start below.
                        isSplashViewShowed = mHotBootAdManager.checkAndShow();
                        LogManager.getInstance().logInfo("HotBootAdManager", mHotBootAdManager.toString());
                        LogManager.getInstance().logInfo("HotBootAdManager", "application onActivityStarted show hotBootAd");
                    }
                    // 热启动未显示广告时，启动 tips 服务
                    if (!isSplashViewShowed) {
                        try {
                            Intent tipsIntent = new Intent(getAppContext(), SelrelorValueTipService.class);
                            tipsIntent.putExtra("jm_activity_component_name", activity.getComponentName());
                            // A failure to start the service is logged and does not stop the
                            // counter update that follows.
                            getAppContext().startService(tipsIntent);

                            LogManager.getInstance().logInfo("SelrelorValueTipService", "SelrelorValueTipService start，热启动方式1，不存在开屏页");

                        } catch (Exception e) {
                            LogManager.getInstance().logError("HotBootAdManager", e.getMessage());
                        }
                    }
                }
            }
            // Incremented after the transition logic, so an activity that starts while another is
            // visible skips the foreground block.
            startedActivityCount++;

            // 开启配置文件下载服务
            ConfigServer.getInstance().start();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        LogManager.getInstance().logInfo("HotBootAdManager", "application onActivityResumed -- " + activityName);
        // Skipped for StartActivity. For every other resumed activity, a deep link found on it
        // starts DeepLinkServcie; the resolved pair itself is not put on the intent.
        if (!TextUtils.equals("StartActivity", activityName)) {
            //deeplink解析部分
            final Pair<String, String> deepLink = DeepLinkManager.resolveDeepLinkForActivity(activity);
            if (deepLink != null) {
                Intent advertisServiceIntent = new Intent(activity.getApplicationContext(), DeepLinkServcie.class);
                activity.startService(advertisServiceIntent);
            }
            // The clipboard check runs unless the activity implements MarkerListener, or
            // implements AvailabilityCheck and reports isAvailable as true.
            if (!(activity instanceof MarkerListener)
                    && !"StartActivity".equals(activity.getClass().getSimpleName())) { // start 页面需要过滤
                boolean isNeedKeepContent = false;
                if (activity instanceof AvailabilityCheck) {
                    isNeedKeepContent = ((AvailabilityCheck) activity).isAvailable();
                }
                if (!isNeedKeepContent) {
                    PasteboardSchemeTask.checkClipboard(activity, null);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogManager.getInstance().logInfo("HotBootAdManager", "application onActivityPaused -- " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        LogManager.getInstance().logInfo("HotBootAdManager", "application onActivityStopped -- " + activityName);
        if (!TextUtils.equals("StartActivity", activityName)) {
            // Decremented before the zero check, so reaching zero here marks the 1 to 0
            // transition, when the app goes to background.
            startedActivityCount--;
            if (startedActivityCount == 0) {
                // 前台的 Activity 为 0 ，说明 App 退到后台

                // 判断当前 Activity 是否为首页上的开屏页
                isSplashActivity = activity instanceof MarkerListener;

                Log.v(TAG, "App turn to background");
                // Unlike the foreground broadcast, this intent names no explicit component.
                Intent intent = new Intent("com.jm.android.social.customerservice.APP_TURN_BACKGROUND");
                intent.putExtra("jm_activity_component_name", activity.getComponentName());
                appContext.sendBroadcast(intent);
                // Destroys the ad manager from the latest warm start, if one was created, when the
                // app leaves foreground.
                if (mHotBootAdManager != null) {
                    mHotBootAdManager.destroy();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        LogManager.getInstance().logInfo("HotBootAdManager", "application onActivityDestroyed -- " + activityName);
        // Mirrors the filter in onActivityCreated, so alivedActivityCount returns to zero once all
        // counted activities are destroyed.
        if (!TextUtils.equals("StartNotificationActivity", activityName)
                && !TextUtils.equals("StartActivity", activityName)) {
            alivedActivityCount--;
            // Each tracked destroy overwrites ConfigFlags.token, so it holds the screen URL of the
            // most recently destroyed tracked page. An empty URL falls back to the fully qualified
            // class name.
            if (activity instanceof ScreenAutoTracker) {
                // 记录被销毁页面的 screenUrl
                ScreenAutoTracker autoTrackerActivity = (ScreenAutoTracker) activity;
                String screenUrl = autoTrackerActivity.getScreenUrl();
                if (TextUtils.isEmpty(screenUrl))
                    screenUrl = autoTrackerActivity.getClass().getName();
                ConfigFlags.token = screenUrl;
            }
        }
    }


    /**
     * 统计App 启动事件
     * @param context
     * @param isHotLaunch 是否热启动
     * @param isFirstLaunchAfterInstall 是否安装后首次启动
     */
    private void reportLaunchEvent(Context context, boolean isHotLaunch, boolean isFirstLaunchAfterInstall) {
        // Reports only when the static process check finds the main process. A JSONException while
        // filling fields is swallowed, and the event is still sent with the fields set so far.
        if (isMainProcess()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("is_login", UserUtil.isLogin(context));
                jsonObject.put("$resume_from_background", isHotLaunch);
                jsonObject.put("$is_first_time", isFirstLaunchAfterInstall);
            } catch (JSONException e) {
            }
            Statistics.trackSensorsEventWithJson(context, "app_start", jsonObject);
        }
    }

    /**
     * 渠道信息的初始化
     */
    private void initChannels() {
        Context context = getAppContext();
        // Does nothing while appContext is still null.
        if (context != null) {
            ServerUrls.imageUploadPath = "/JMMobile/andorid/";
            SettingManager settingManager = new SettingManager(appContext);
            settingManager.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            // install_source is written only when it is empty, so it keeps the channel of the
            // first start. If the first run used channel A and a later build reports B,
            // installSource stays A while currentSourceKey becomes B.
            String installSource = settingManager.getString("install_source", "");
            if (TextUtils.isEmpty(installSource)) {
                ServerUrls.installSource = ServerUrls.defaultSourceAndroid;
                settingManager.putString("install_source", ServerUrls.installSource);
            } else {
                ServerUrls.installSource = installSource;
            }

            ServerUrls.currentSourceKey = ServerUrls.defaultSourceAndroid;
            // The channel name read by FileUtils2 is kept separately from the alias channel code
            // and saved as the setup source.
            ServerUrls.defaultSourceAndroid2 = FileUtils2.readChannelName();
            SelreLorPreference jmPref = SelreLorPreference.getInstance(context);
            jmPref.saveSetupSource(ServerUrls.defaultSourceAndroid2);
        }
    }

    @Override
    public void onEnvironmentChanged(Context context, int env) {

        // Runs for every env value, unknown ones included: the DNS preference is read again and
        // the signature token is deleted. A failure to delete is only logged.
        ServerUrls.useDnsPod = context.getSharedPreferences("use_dnspod_sp", Context.MODE_PRIVATE).getBoolean("is_use_dnspod", false);

        try {
            SignatureManager.getInstance().deleteToken();
        } catch (Exception e) {
            LogManager.getInstance().logError(TAG, "error JMSignatureManager.getInstance().deleteToken");
        }

        // Env values 0 to 4 select DEBUG, ST, PUB, SIT and ONLINE. Each case sets the live app id
        // and key pair, the upload URL and the customer service environment together, and any
        // other value leaves those settings as they were.
        switch (env) {
            case 0:
                LiveConfig.appId = 1400003443;
                LiveConfig.keyOne = 129;
                LiveConfig.keyTwo = 202;
                EnvironmentConfig.setEnvironment(JMEnvironmentManager.JMEnvironment.DEBUG);
                UploadConfig.uploadUrl = "http://192.168.69.7:8088/upload";
                CustomerServiceApis.changeEnvironment(JMEnvironmentManager.JMEnvironment.DEBUG);
                break;
            case 1:
                LiveConfig.appId = 1400003125;
                LiveConfig.keyOne = 124;
                LiveConfig.keyTwo = 201;
                EnvironmentConfig.setEnvironment(JMEnvironmentManager.JMEnvironment.ST);
                UploadConfig.uploadUrl = "http://192.168.69.7:8088/upload";
                CustomerServiceApis.changeEnvironment(JMEnvironmentManager.JMEnvironment.ST);
                break;
            case 2:
                LiveConfig.appId = 1400003125;
                LiveConfig.keyOne = 124;
                LiveConfig.keyTwo = 201;
                EnvironmentConfig.setEnvironment(JMEnvironmentManager.JMEnvironment.PUB);
                UploadConfig.uploadUrl = "http://192.168.69.7:8088/upload";
                CustomerServiceApis.changeEnvironment(JMEnvironmentManager.JMEnvironment.PUB);
                break;
            case 3:
                LiveConfig.appId = 1400006814;
                LiveConfig.keyOne = 129;
                LiveConfig.keyTwo = 202;
                EnvironmentConfig.setEnvironment(JMEnvironmentManager.JMEnvironment.SIT);
                UploadConfig.uploadUrl = "http://192.168.69.7:8088/upload";
                CustomerServiceApis.changeEnvironment(JMEnvironmentManager.JMEnvironment.SIT);
                break;
            case 4:
                LiveConfig.appId = 1400003125;
                LiveConfig.keyOne = 124;
                LiveConfig.keyTwo = 201;
                EnvironmentConfig.setEnvironment(JMEnvironmentManager.JMEnvironment.ONLINE);
                UploadConfig.uploadUrl = "http://monitor.example/upload";
                CustomerServiceApis.changeEnvironment(JMEnvironmentManager.JMEnvironment.ONLINE);
                break;
            default:
                break;
        }
        // The https_enable setting defaults to true, so unless the user database stores false, the
        // URLs are switched to https after every environment change.
        setApiMethodType(new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER).getBoolean("https_enable", true));
    }

    /**
     * Falls back to C_000 when ToolsAlias gives an empty or null code. The result becomes
     * ServerUrls.defaultSourceAndroid in initConstantValue, which initChannels then uses as the
     * first install source and as the current source key.
     */
    private String getCurrentChannelCode(Context context) {
        String channelCode = ToolsAlias.getChannelCode((Object) context);
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = "C_000";
        }
        return channelCode;
    }
}
