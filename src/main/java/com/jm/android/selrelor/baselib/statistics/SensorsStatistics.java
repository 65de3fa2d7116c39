/*
 * Wraps the SensorsDataAPI singleton: setup and trackAppInstall configure the SDK, trackAppInstall
 * also registers shared super properties, and the track, login and WebView methods send data
 * through it. A static enabled flag, mirrored into a private SharedPreferences switch by init and
 * disable, gates the event, screen, login and WebView calls, and trackAppInstall reloads it before
 * deciding whether to set the SDK up. Event and screen calls return at once and post a
 * TrackEventTask, TrackJsonTask or TrackViewScreenTask to a shared cached pool, so the SDK call
 * happens later on a worker thread. Static loginId and abTest hold the last values pushed so
 * repeats are skipped.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.sasdk.helper.StatisticsUtils;
import com.jm.android.selrelor.baselib.util.EnvironmentManager;
import com.jm.android.selrelor.baselib.util.FileUtils2;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.UrlParamParser;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.jm.android.log.LogFilterManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.ta.utdid2.device.UTDevice;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SensorsStatistics {
    private static final SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;

    /**
     * Cached pool: threads are made on demand and reused when idle, so tasks queued in a burst may
     * run concurrently and out of order.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool(new StatThreadFactory());

    /**
     * In-memory tracking switch; starts true and is changed only by init, disable and
     * trackAppInstall.
     */
    private static boolean enabled = true;

    private static String loginId = "";
    /**
     * Last ab value written to the super properties, by putCommonProperties or setAbTest;
     * setAbTest compares against it to skip unchanged values.
     */
    private static String abTest = "";

    /**
     * Turns tracking on and stores that before the SDK check, so a trackAppInstall that reloads
     * the stored switch will proceed.
     */
    public static void init(Context mContext) {
        enabled = true;
        saveTrackSwitch(mContext, enabled);

        if (SensorsDataAPI.sharedInstance(mContext.getApplicationContext()) == null && mContext != null) {
            trackAppInstall(mContext);
        }
    }

    public static void disable(Context mContext) {
        enabled = false;
        saveTrackSwitch(mContext, enabled);
    }

    private static void saveTrackSwitch(Context mContext, boolean track) {
        if (mContext != null) {
            try {
                SharedPreferences.Editor editor = mContext.getSharedPreferences("TRACK_PREFERENCE_NAME", Context.MODE_PRIVATE).edit();
                editor.putBoolean("OPEN_TRACK_KEY", track);
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Defaults to true when the context is null, the key is absent or reading throws, so tracking
     * is on unless false was stored.
     */
    private static boolean loadTrackSwitch(Context mContext) {
        boolean track = true;
        if (mContext != null) {
            try {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("TRACK_PREFERENCE_NAME", Context.MODE_PRIVATE);
                track = sharedPreferences.getBoolean("OPEN_TRACK_KEY", true);
            } catch (Exception e) {
                track = true;
            }
        }
        return track;
    }

    /**
     * 初始化服务器地址和测试模式
     * @param mContext
     */
    public static void setup(Context mContext) {
        initSdk(mContext);
    }
    /**
     * 初始化SDK服务器地址和调试模式
     * @param mContext
     */
    private static void initSdk(Context mContext) {
        try {
            // 上报地址
            final String serverUrl = "http://analytics.example:8106/sa";
            // 配置地址
            final String configUrl = "http://analytics.example:8106/config/";
            // 调试模式
            int mode = PrefsHelper.getInstance(mContext).getInt("sa_model", 0);
            // Stored modes above 2 fall back to 0: a stored 3 ends as DEBUG_OFF, 1 gives
            // DEBUG_ONLY, 2 gives DEBUG_AND_TRACK, and a negative value also ends as DEBUG_OFF
            // since only 1 and 2 are matched.
            mode = mode > 2 ? 0 : mode;
            SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
            if (mode == 1) {
                debugMode = SensorsDataAPI.DebugMode.DEBUG_ONLY;
            } else if (mode == 2) {
                debugMode = SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;
            }
            // 4.3.6 has no separate config url: the remote config is asked of the server url's host.
            SensorsDataAPI.sharedInstance(mContext, serverUrl, debugMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录APP安装
     * @param mContext
     */
    public static void trackAppInstall(Context mContext) {
        try {
            enabled = loadTrackSwitch(mContext);
            //标记是否为首次安装
            markFirstInstall(mContext);
            // markFirstInstall runs before this check, so the first-install markers are updated
            // even when tracking is switched off.
            if (!enabled) {
                return;
            }
            initSdk(mContext);
            // 日志开关
            SensorsDataAPI.sharedInstance(mContext).enableLog(LogConfig.getInstance(mContext.getApplicationContext()).isLogEnabled());
            SensorsDataAPI.sharedInstance(mContext).enableLog(LogConfig.getInstance(mContext.getApplicationContext()).isLogEnabled());
            // 公共属性
            JSONObject properties = new JSONObject();
            // Common app and device values plus the environment are registered once as super
            // properties, so later events carry them.
            putCommonProperties(mContext, properties);
            // 环境变量
            putDevEnvironment(properties);
            // 设置公共属性
            SensorsDataAPI.sharedInstance(mContext).registerSuperProperties(properties);
            // 记录APP安装
            JSONObject installProperties = new JSONObject();
            // The install event's utm source is copied from the app_source super property; if that
            // key is absent, getString throws JSONException, caught below, and no installation
            // event is tracked.
            installProperties.put("$utm_source", properties.getString("app_source"));
            SensorsDataAPI.sharedInstance(mContext).trackInstallation("AppInstall", installProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void putDevEnvironment(JSONObject properties) throws JSONException {
        if (properties == null) {
            return;
        }

        EnvironmentManager environmentManager = EnvironmentManager.getInstance();
        if (environmentManager != null) {
            properties.put("dev_environment", environmentManager.getEnvironment().toString());
        }
    }

    /**
     * 存储公共属性(注册)
     * @param mContext
     * @param properties
     * @throws JSONException
     */
    private static void putCommonProperties(Context mContext, JSONObject properties) throws JSONException {
        // Either null argument leaves properties untouched. The channel entry is added only for a
        // non-empty name, and the ab value, read from the USER settings with "" as default, is
        // also stored in abTest so setAbTest treats it as already registered.
        if (properties == null || mContext == null) {
            return;
        }
        properties.put("app_source", AppConfig.appSource);
        // 添加渠道信息
        String channelName = FileUtils2.getChannelName();
        if (!TextUtils.isEmpty(channelName)) {
            properties.put(AppConfig.channelKey, channelName);
        }
        properties.put("utdid", UTDevice.getUtdid(mContext));
        properties.put("imei", LoginHelper.getImei(mContext));
        properties.put("install_source", AppConfig.installSource);

        // 加AB测试字段
        SettingsManager settingsManager = new SettingsManager(mContext);
        abTest = settingsManager.useType(SettingsRegistry.SettingType.USER).get("ab", "");
        properties.put("ab", abTest);

        // 加 CPU 类型
        String cpuType = StatisticsUtils.getCpuAbi();
        properties.put("cpu_type", cpuType);
    }

    /**
     * AB测试
     * @param mContext
     */
    public static void setAbTest(Context mContext, String ab) {
        // Acts only on a non-empty value that differs from abTest: with abTest "A", passing "A" or
        // "" does nothing, while "B" re-registers the super properties.
        if (!TextUtils.equals(ab, abTest) && !TextUtils.isEmpty(ab)) {
            try {
                if (SensorsDataAPI.sharedInstance(mContext) != null) {
                    JSONObject superProperties = SensorsDataAPI.sharedInstance(mContext).getSuperProperties();
                    // With no existing super properties, the common set is rebuilt first so the
                    // registered object carries it along with ab.
                    if (superProperties == null) {
                        superProperties = new JSONObject();
                        putCommonProperties(mContext, superProperties);
                    }
                    superProperties.put("ab", ab);
                    SensorsDataAPI.sharedInstance(mContext).registerSuperProperties(superProperties);
                    abTest = ab;
                }
            } catch (JSONException e) {
                // On failure abTest is cleared, so the next call with any non-empty value tries
                // again.
                abTest = "";
                e.printStackTrace();
            } catch (Exception e) {
                abTest = "";
                e.printStackTrace();
            }

        }
    }

    /**
     * 存储事件数据
     * @param eventName
     * @param properties
     * @return
     */
    public static long trackEvent(String eventName, Map<String, String> properties) {
        // Returns -1 when tracking is off and 0 once the task is queued, which says nothing about
        // the later SDK call. A null map becomes an empty one, sent as an event with no
        // properties.
        LogFilterManager.getInstance().logFiltered("SAStatistics", true);
        if (!enabled) {
            return -1;
        }
        if (properties == null) {
            properties = new HashMap<>();
        }

        // The caller's map is handed over without copying, so changes made to it before the worker
        // runs change what is sent, and in debug builds the task adds uid_for_qa to it.
        TrackEventTask trackEventTask = new TrackEventTask(properties, eventName);
        executor.submit(trackEventTask);

        return 0;
    }

    public static long trackEvent(String eventName, JSONObject properties) {
        // Unlike the map variant, the properties are logged on the calling thread before queuing;
        // returns -1 when off and 0 when queued.
        if (!enabled) {
            return -1;
        }
        if (properties == null) {
            properties = new JSONObject();
        }
        String params = "";
        if (properties != null) {
            if (properties instanceof JSONObject) {
                params = NBSJSONObjectInstrumentation.toString(properties);
            } else {
                params = properties.toString();
            }

        }

        SelrelorLogManager.getInstance().info("SAStatistics", "onTrack方法调用了:eventName=" + eventName + ",params=" + params);

        // The same JSONObject is later changed in place by TrackJsonTask, for example is_login
        // becoming a Boolean.
        TrackJsonTask trackJsonTask = new TrackJsonTask(properties, eventName);
        executor.submit(trackJsonTask);

        return 0;
    }

    public static String getLoginId() {
        return loginId;
    }

    public static void login2(Context mContext, String eventName, String uId) {
        if (!enabled) {
            return;
        }
        try {
            // Only a non-empty id that differs from loginId reaches the SDK, so calling twice with
            // "42" logs in once. loginId is set only after login returns, so if login throws, the
            // next call with the same id tries again.
            if (!TextUtils.isEmpty(uId) && !TextUtils.equals(uId, loginId)) {
                // When the SDK's distinct id already equals the new id, the anonymous id is reset
                // before login.
                if (TextUtils.equals(SensorsDataAPI.sharedInstance(mContext).getDistinctId(), uId)) {
                    SensorsDataAPI.sharedInstance(mContext).resetAnonymousId();
                }
                SensorsDataAPI.sharedInstance(mContext).login(uId);
                loginId = uId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void trackViewScreen(String url, Map<String, String> properties) {
        // Does nothing when tracking is off or properties is null. Parameters parsed from a url
        // containing "?" are put into the caller's own map, and where both have the same key the
        // url's value wins; a parse failure is printed and the map is sent as it is.
        if (!enabled || properties == null) {
            return;
        }

        HashMap<String, String> params = null;
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            try {
                params = UrlParamParser.parseParams(url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (params != null && params.size() > 0) {
            properties.putAll(params);
        }
        TrackViewScreenTask trackViewScreenTask = new TrackViewScreenTask(properties, url);
        executor.submit(trackViewScreenTask);
    }

    public static void showUpWebView2(WebView webView, Boolean isSupport) {
        // Passes utdid and imei from the WebView's context as common properties to the SDK; any
        // exception, including one from a null webView, is printed and swallowed.
        if (!enabled) {
            return;
        }
        try {
            JSONObject common = new JSONObject();
            Context context = webView.getContext();
            if (context != null) {
                common.put("utdid", UTDevice.getUtdid(context));
                common.put("imei", LoginHelper.getImei(context));
            }
            SensorsDataAPI.sharedInstance(BaseApplication.getAppContext()).showUpWebView(webView, isSupport, common);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLastScreenUrl2() {
        if (!enabled) {
            return "";
        }
        String lastScreenUrl = "";
        try {
            lastScreenUrl = SensorsDataAPI.sharedInstance(BaseApplication.getAppContext()).getLastScreenUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastScreenUrl;
    }

    /**
     * Names each pool thread sa_statistic_N from a counter that starts at 1 and is shared by all
     * factory instances, and logs each creation.
     */
    private static class StatThreadFactory implements ThreadFactory {

        final static AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            String threadName = "sa_statistic_" + threadCount.getAndIncrement();
            Thread thread = new Thread(runnable, threadName);
            SelrelorLogManager.getInstance().info("SAStatistics", "神策统计,新创建了线程:" + threadName);
            return thread;
        }
    }

    /**
     * 记录第一次安装
     * @param mContext
     */
    public static void markFirstInstall(Context mContext) {
        //标记是第一次安装
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("com.jmsensorsdata.firstinstall", Context.MODE_PRIVATE);
        // On the first run only the first_sa marker is written. On later runs, if the
        // SensorsDataAPI preference file holds a non-empty first_start, it is set to "false", and
        // first_track_installation is set to "false" only when absent or empty; with an empty
        // first_start nothing changes.
        String isFirst = mSharedPreferences.getString("first_sa", "");
        if ("".equals(isFirst)) {
            mSharedPreferences.edit().putString("first_sa", "not").apply();
        } else {
            //如果首次安装记录标记不为空
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("com.sensorsdata.analytics.android.sdk.SensorsDataAPI", Context.MODE_PRIVATE);
            String first_start = sharedPreferences.getString("first_start", "");
            //如果首次安装的记录不为空
            if (!first_start.equals("")) {
                //标记下次为非第一次安装
                sharedPreferences.edit().putString("first_start", "false").apply();
                //首次安装的标记
                String first_track_installation = sharedPreferences.getString("first_track_installation", "");

                if (first_track_installation.equals("")) {
                    sharedPreferences.edit().putString("first_track_installation", "false").apply();
                }
            }
        }
    }
}
