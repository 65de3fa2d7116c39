/*
 * Runs the application's startup setup from a single static entry point. Crash handling, SDK
 * context, URL domains, MQTT, push, keep-alive, Watcher, the H5 container, DNS and signing are set
 * up whatever the flag says. Bugly, analytics, the Tingyun agent, the React Native config and
 * background tracking run only when initApp is told it is in the app process. In that branch,
 * cookie, IM, hook-check, scheme and Umeng setup are posted as Runnables and run later rather than
 * inline. The static start and end times bracket initApp so that reportInitTime can later send the
 * elapsed milliseconds.
 */
package com.jm.android.selrelor.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.jm.rn.base.ReactNative;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmchat.IMNotificationManager;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;
import com.jm.android.jmconnection.v2.RequestConfig;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.interfaces.IJmTIM;
import com.jm.android.jmkeepalive.KeepAliveManager;
import com.jm.android.selrelor.HookDetector;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.react.config.ReactConfigHelper;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.WorkerHandler;
import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.request.config.NetInitManager;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.WebViewCookieUtil;
import com.jm.android.selrelor.handler.JMCrashHandler;
import com.jm.android.selrelor.home.antifraud.LogUtil;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.background.BackgroundManager;
import com.jm.android.selrelor.notification.AliveNotificationManager;
import com.jm.android.selrelor.notification.AliveNotificationService;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.common.LiveAudienceRegistry;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToolsAlias;
import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.SdkContext;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.urldomain.UrlDomainManager;
import com.jm.android.mqtt.service.local.MqttServiceManager;
import com.jm.android.owl.core.LogHooker;
import com.jm.android.signature.sdk.SignatureManager;
import com.jm.android.watcher.WatcherConfig;
import com.jm.android.watcher.WatcherManager;
import com.selrelor.h5.container.manager.JMH5ContainerManager;
import com.selrelor.shuabaoschema.SchemaCallBack;
import com.selrelor.shuabaoschema.SchemaHelper;
import com.networkbench.agent.impl.NBSAppAgent;
import com.sensetime.service.STService;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInitializer {

    /**
     * Set to true before anything else in initApp, so it reads true even if a later step throws.
     * Nothing here resets it.
     */
    public static boolean initialized = false;
    /**
     * Wall-clock milliseconds when initApp began. It is public and mutable, and reportInitTime
     * subtracts it from initEndTime.
     */
    public static long initStartTime = 0;
    /**
     * Stays 0 until initApp reaches its last statement, so a reportInitTime call made before then
     * sends 0 minus the start time.
     */
    private static long initEndTime = 0;

    /**
     * inAppProcess only decides whether the guarded block runs. The schema callback, the log
     * hooker and the app_start report run for either value.
     */
    public static void initApp(boolean inAppProcess) {
        initialized = true;
        initStartTime = System.currentTimeMillis();
        // Read once from the application static. Every later step, including the posted Runnables
        // and the schema callback, captures this same Context.
        final Context context = SelreLorApplication.appContext;

        //初始化崩溃日志上传
        JMCrashHandler crashHandler = JMCrashHandler.getInstance();
        // Installed before any other SDK, so it is already registered while the rest of initApp
        // runs.
        crashHandler.init(context);
        SdkContext.init(context);
        UrlDomainManager.getInstance().init(context);

        /*初始化mqtt*/
        MqttServiceManager.getInstance().start();

        // 初始化推送相关
        PushManager2.init(context);
        // Keep-alive is given the Application instance rather than the shared Context.
        KeepAliveManager.getInstance().init(SelreLorApplication.getInstance());
        STService.getInstance(context).activateInBackground("YOUR_SENSETIME_APP_ID", "YOUR_SENSETIME_APP_KEY");
        // 判断预装新安装逻辑
        checkPreInstallSource(context);

        initWatcher(context);

        // The container receives whatever ServerUrls.apiDefaultUrl holds at this moment.
        JMH5ContainerManager.getInstance(context).init(ServerUrls.apiDefaultUrl);

        // Also initialises NetInitManager, but only after the DNS flags have been set.
        initDnsConfig(context);

        //初始化签名服务
        SignatureManager.getInstance().init(context);


        if(inAppProcess) {
            //初始化bugly
            initBugly(context);

            // Must come before reportAppStart at the end of initApp, which sends app_start through
            // the same Statistics class.
            Statistics.initSensorsSdk(context, true);

            //初始化听云
            initNBSAgent(context);

            // React Native screens read this config (ReactRouteInterceptor adds bundle paths to it).
            ReactNative.getInstance().init(ReactConfigHelper.createBizConfig());

            // initApp does not wait for this Runnable. Inside it, cookie setup, IM login, handler
            // registration, chat IM, the hook check, scheme types and Umeng run strictly in that
            // order.
            SelreLorApplication.getBackgroundWorkerHandler().post(new Runnable() {
                @Override
                public void run() {
                    //初始化cookie
                    WebViewCookieUtil.initWebViewCookie(SelreLorApplication.appContext);
                    LogUtil.log("AppFirstStart", "AppFirstStart 初始化私信sdk");
                    // Login is requested before initChatIM attaches the offline-message listener
                    // to the JmChatIM obtained through the same getInstance call.
                    JmChatIM.getInstance(SelreLorApplication.appContext).login(true);
                    LiveAudienceRegistry.getInstance().registerHandlers();
                    initChatIM(context);
                    //检查是否存在作弊应用
                    checkMaliciousHook(context);
                    // Reached only if checkMaliciousHook did not end the process, so scheme types
                    // and Umeng are never set up once a hook is detected.
                    URLSchemeEngine.URLSchemeEntity.SCHEME_TYPE.init();

                    //初始化友盟统计
                    String channelName = ToolsAlias.getChannel((Object) context);
                    UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channelName, UMConfigure.DEVICE_TYPE_PHONE, "");
                }
            });

            // Goes to WorkerHandler, a different handler from the one above, so this code sets no
            // order between the two Runnables.
            WorkerHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Crash logs are sent with an empty second argument and the level fatal.
                    LogManager.sendCrashLogs(context, "", "fatal");
                }
            });

            // Foreground/background tracking for the timed home refreshes.
            BackgroundManager.getInstance().register((Application) context.getApplicationContext());
        }

        //设置回调
        SchemaHelper.getInstance().setSchemaCallBack(new SchemaCallBack() {
            @Override
            public void getSchemaUri(Uri uri) {
                // A null uri is only logged. Otherwise the full link and its encoded query are
                // handed to AliveNotificationService as intent extras.
                if (uri == null) {
                    LogManager.getInstance().logInfo("SchemaHelper", "uri is null");
                } else {
                    // Called only for its effect; the returned manager is not kept.
                    AliveNotificationManager.getInstance(context);
                    // getEncodedQuery keeps percent-escapes and returns null when the link has no
                    // query, in which case the extra is null.
                    String params = uri.getEncodedQuery();
                    String link = uri.toString();

                    Intent intent = new Intent(context, AliveNotificationService.class);
                    intent.putExtra("pullAliveLink", link);
                    intent.putExtra("encodedQuery",params);
                    intent.setAction("com.selrelor.action.create.notification");

                    // From API 26 (O), startForegroundService is required here, and the started
                    // service must call startForeground soon after or the system stops the app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent);
                    } else {
                        context.startService(intent);
                    }

                    LogManager.getInstance().logInfo("SchemaHelper", "uri -- " + link);
                }
            }
        });

        // The log hooker is set up in both kinds of process, and the flag tells it which kind this
        // is.
        initLogHooker(inAppProcess);

        // Hot launch is always false here and the first-time value follows ConfigFlags.enabled, so
        // every app_start sent from here is a cold start.
        reportAppStart(context,false, ConfigFlags.enabled);

        //记录初始化结束时间，用于统计App启动用时
        initEndTime = System.currentTimeMillis();
    }

    /**
     * The agent is started before any user data is attached. The uid is added only for a logged-in
     * user, while the build labels and channel are always set.
     */
    private static void initNBSAgent(Context context) {
        NBSAppAgent.setLicenseKey("YOUR_TINGYUN_LICENSE_KEY").withLocationServiceEnabled(true)
                .start(context);

        if (UserUtil.isLogin(context)) {
            String userid = LoginAccountManager.getUserId(context);
            NBSAppAgent.setUserCrashMessage("uid", userid);
            NBSAppAgent.setUserIdentifier(userid);
        }

        NBSAppAgent.setUserCrashMessage("build_branch", "");
        NBSAppAgent.setUserCrashMessage("build_id_name", "8.787_feature_64:60");
        NBSAppAgent.setUserCrashMessage("build_time", "4-28 18:14");
        NBSAppAgent.setUserCrashMessage("hg_id", "3d86bae");

        //渠道号
        NBSAppAgent.setUserCrashMessage("app_channel", ServerUrls.defaultSourceAndroid);
    }

    private static void initBugly(Context context) {
        // Only in debug mode is the device marked as a development device.
        if (ServerUrls.debugMode) {
            Bugly.setIsDevelopmentDevice(context, true);
        }
        // Upgrade check interval in milliseconds: 60 * 1000 = 60000, one minute.
        Beta.upgradeCheckPeriod = 60 * 1000;

        // getExternalFilesDir returns null when shared storage is unavailable, and that null is
        // stored as it is.
        Beta.storageDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Beta.largeIconId = R.drawable.launch_icon;
        Beta.showInterruptedStrategy = false;
        Beta.autoDownloadOnWifi = true;

        // Classes are looked up by name, so the first ClassNotFoundException skips every remaining
        // add. If the first lookup fails, neither activity is added.
        try {
            Beta.canShowUpgradeActs.add(Class.forName("com.jm.android.selrelor.home.activity.AppMainActivity").asSubclass(Activity.class));
            Beta.canShowUpgradeActs.add(Class.forName("com.selrelor.usercenter.component.activities.help.HelpActivity").asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Every Beta field above, and the dialog layout, is assigned before Bugly.init is called
        // with this strategy and the debug flag.
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
        userStrategy.setAppChannel(ServerUrls.defaultSourceAndroid);
        Beta.upgradeDialogLayoutId = R.layout.update_version_dialog;
        Bugly.init(context, "YOUR_BUGLY_APP_ID", ServerUrls.debugMode, userStrategy);
    }

    /**
     * A JSONException is swallowed, so app_start is still sent with whatever keys were put before
     * the failure.
     */
    private static void reportAppStart(Context context,boolean isHotLaunch,boolean isNextLaunchAfterInstalled) {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("is_login", UserUtil.isLogin(context));
            jsonObject.put("$resume_from_background",isHotLaunch);
            jsonObject.put("$is_first_time",isNextLaunchAfterInstalled);
        }catch (JSONException e) {}
        Statistics.trackSensorsEventWithJson(context, "app_start", jsonObject);
    }
    
    //打开log hooker 功能
    private static void initLogHooker(final boolean mainProcess) {
        // Skipped on low versions or when no Application instance exists. Any exception is only
        // printed, so startup continues without the hooker.
        try {
            Application application = SelreLorApplication.getInstance();
            if (!LogHooker.isInLowVersion() && application != null) {
                LogHooker.init(application,mainProcess,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查预安装
     *
     * @param context
     */
    private static void checkPreInstallSource(Context context) {
        // Any exception while reading the channel name is logged and not rethrown.
        try {
            final String currentSource = ServerUrls.defaultSourceAndroid;
            final String preSource = FileUtils2.readChannelName();

            if (TextUtils.isEmpty(preSource)) {

            }
        } catch (Exception e) {
            LogManager.getInstance().logError("AppFirstStart", "error AnalysisTools.getOperator");
        }
    }

    public static void initWatcher(Context context) {
        // Cache size 100 * 1024 = 102400, four workers, and debug following ServerUrls.debugMode.
        WatcherConfig config = new WatcherConfig.Builder()
                .setDebug(ServerUrls.debugMode)
                .setCacheSize(100 * 1024)
                .setWorkNumber(4)
                .build();
        // The user id is read at this moment and passed to init, and start follows on the same
        // singleton.
        WatcherManager.getInstance().init(context, LoginAccountManager.getUserId(context), config);
        WatcherManager.getInstance().start();
    }

    //初始化私信IM
    private static void initChatIM(final Context context) {
        // When SocialEntryManager reports no login, nothing is set up and no listener is attached.
        boolean mIsLogin = SocialEntryManager.isLogin(context);
        if (mIsLogin) {
            JmChatIM jmChatIM = JmChatIM.getInstance(context);
            FriendshipManager.getInstance(context).updateSelfId(HttpCookieManager.getUid(context));
            // Both IM clients read the same environment key but fall back to different defaults, 4
            // here and 5 for customer service, when no value was ever stored.
            FriendshipManager.getInstance(context).updateEnvironment(SharedPrefsManager.getInstance(context).getInt("environment", 4));
            JmCSChatIM.getInstance(context).updateSelfId(HttpCookieManager.getUid(context));
            JmCSChatIM.getInstance(context).updateEnvironment(SharedPrefsManager.getInstance(context).getInt("environment", 5));
            jmChatIM.setOfflineMsgListener(new IJmTIM.JmIMOfflineMsgListener() {
                @Override
                public boolean onNewOfflineMessage(IJmIM.JmIMType type, String sender, String receiver, String content) {
                    JavLogger.debug("JmIM.Push", "onNewOfflineMessage, senderJmId=" + sender);
                    FriendshipManager friendShip = FriendshipManager.getInstance(context);
                    // A notification is shown only for a non-empty sender who is a friend, so the
                    // isFriend value passed on is always true.
                    if (!TextUtils.isEmpty(sender) && friendShip.isFriend(sender)) {
                        IMNotificationManager.getInstance(context).showNotification(content, friendShip.isFriend(sender));
                    }
                    // false is returned for every offline message, whether or not a notification
                    // was shown.
                    return false;
                }
            });
        }
    }

    /**
     * app启动时检测作弊应用
     */
    private static void checkMaliciousHook(Context context) {
        // On a detected hook, a toast is queued and System.exit(0) ends the process at once, so
        // the toast may not appear and nothing after this call in the Runnable runs.
        if (HookDetector.isHooked(context)) {
            //检测到作弊应用，提示后直接退出
            ToastUtil.show(context, context.getString(R.string.malicious_hook_warn));
            System.exit(0);
        }
    }

    private static void initDnsConfig(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("use_dnspod_sp", Context.MODE_PRIVATE);
        // Defaults to false, so with no stored value DnsPod is turned on. A stored true sets
        // dnspodDisabled and turns DnsPod off in RequestConfig.
        boolean isDisableDnspod = sharedPreferences.getBoolean("is_use_dnspod", false);
        if (isDisableDnspod) {
            ServerUrls.dnspodDisabled = true;
            RequestConfig.setUseDnsPod(false);
        } else {
            ServerUrls.dnspodDisabled = false;
            RequestConfig.setUseDnsPod(true);
        }
        // Ali DNS is disabled on both branches.
        JMDnsV2.disableAliDns();

        NetInitManager.getInstance().init(context);
    }

    
    //计算App启动用时
    public static void reportInitTime(Context context) {
        // Sends end minus start; for example, a start of 1000 and an end of 1850 gives 850 ms.
        Statistics.trackSensorsEventWithJson(
                context,
                "app_create_time",
                HomeStatisticsParams.buildAppCreateTimeParams(initEndTime - initStartTime));
    }
}
