/*
 * Wraps the Sensors Data SDK singleton behind static methods for startup, super properties, login,
 * page views, web views and custom events. A trackOpen flag, also saved in SharedPreferences so it
 * survives a restart, gates login, page view, web view, last-URL and event calls. Each of those
 * calls also needs a non-null sharedInstance. Startup runs through init and then startSensors,
 * which reads the saved flag, adjusts first-install preferences, chooses server URLs from apiEnv,
 * starts the SDK and registers super properties. Cached userId and abTestValue let loginUser and
 * registerAbValue skip repeated values.
 */
package com.jm.android.sasdk.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.sasdk.helper.StatisticsUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.ta.utdid2.device.UTDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {
    /**
     * Set to !releaseMode by init and startSensors; startSensors also uses it to switch SDK
     * logging.
     */
    public static boolean debugEnabled = false;
    /**
     * True for any SensorsDataAPI debug mode other than DEBUG_OFF.
     */
    public static boolean sensorsDebug = false;
    /**
     * Starts true in each process. disableTracking sets it false, and startSensors reloads it from
     * preferences.
     */
    private static boolean trackOpen = true;
    /**
     * Last id passed to the SDK login in this process; empty until loginUser first succeeds.
     */
    private static String userId = "";
    /**
     * Last ab value registered. buildSuperProperties loads it, and registerAbValue compares
     * against it to skip duplicates.
     */
    private static String abTestValue = "";

    public static void init(Context context, boolean releaseMode, int apiEnv, JSONObject superProperties, SensorsDataAPI.DebugMode sensorMode) {
        // The flag is saved as true before startSensors reads it back, so a start through init
        // runs with tracking on even after an earlier disableTracking.
        trackOpen = true;
        debugEnabled = !releaseMode;
        sensorsDebug = sensorMode != SensorsDataAPI.DebugMode.DEBUG_OFF;
        saveTrackOpen(context, trackOpen);
        if (context == null) {
            return;
        }
        SensorsDataAPI sa = SensorsDataAPI.sharedInstance(context.getApplicationContext());
        // The SDK is started only when sharedInstance returns null; otherwise init only updates
        // the flags.
        if (sa == null) {
            startSensors(context, releaseMode, apiEnv, superProperties, sensorMode);
        }
    }

    /**
     * 关闭收集，已经启动的情况下不会关闭神策
     */
    public static void disableTracking(Context context) {
        trackOpen = false;
        // 要保存状态，杀进程后需要还原状态
        saveTrackOpen(context, trackOpen);
    }

    private static void saveTrackOpen(Context context, boolean is_open) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences("TRACK_PREFERENCE_NAME", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("OPEN_TRACK_KEY", is_open);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to true when there is no context, no saved value, or the read throws.
     */
    private static boolean loadTrackOpen(Context context) {
        boolean open_track_sub = true;
        if (context == null) {
            return open_track_sub;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences("TRACK_PREFERENCE_NAME", Context.MODE_PRIVATE);
            open_track_sub = sp.getBoolean("OPEN_TRACK_KEY", true);
        } catch (Exception e) {
        }
        return open_track_sub;
    }

    private static void handleFirstInstall(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences firstInstallSensor = context.getSharedPreferences("com.jmsensorsdata.firstinstall", Context.MODE_PRIVATE);
        if (firstInstallSensor == null) {
            return;
        }

        // On the first run only the marker first_sa is written. On later runs a non-empty
        // first_start in the SDK's preference file is overwritten with false, and
        // first_track_installation is set to false when it is empty.
        if (!"".equals(firstInstallSensor.getString("first_sa", ""))) {
            SharedPreferences sensorsSettings = context.getSharedPreferences("com.sensorsdata.analytics.android.sdk.SensorsDataAPI", Context.MODE_PRIVATE);
            if (sensorsSettings != null && !sensorsSettings.getString("first_start", "").equals("")) {
                sensorsSettings.edit().putString("first_start", "false").apply();
                if (sensorsSettings.getString("first_track_installation", "").equals("")) {
                    sensorsSettings.edit().putString("first_track_installation", "false").apply();
                }
            }
        } else {
            firstInstallSensor.edit().putString("first_sa", "not").apply();
        }
    }

    /**
     * Returns null for a null context. As a side effect it refreshes abTestValue from the user
     * settings database.
     */
    private static JSONObject buildSuperProperties(Context context) throws JSONException {
        if (context == null) {
            return null;
        }
        // 普通超级属性
        JSONObject properties = new JSONObject();
        String utdid_tmp = UTDevice.getUtdid(context);
        properties.put("utdid", utdid_tmp);
        properties.put("imei", NetworkUtils2.getImei(context));
        properties.put("install_source", ServerUrls.installSource);
        abTestValue = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER).getString("ab", "");
        properties.put("ab", abTestValue);
        properties.put("cpu_type", StatisticsUtils.getCpuAbi());
        return properties;
    }

    /**
     * The pair holds the event server URL first and the remote config URL second. apiEnv 0 and 1
     * share one pair with a project query, 2 changes only the event URL, and any other value keeps
     * both defaults.
     */
    private static Pair<String, String> buildServerUrls(int apiEnv) {
        String serverUrl = "http://analytics.example:8106/sa";
        String serverConfigUrl = "http://analytics.example:8106/config/";
        switch (apiEnv) {
            case 0:
            case 1:
                serverUrl = "http://analytics.example:8106/sa?project=test";
                serverConfigUrl = "http://analytics.example:8106/config/?project=test";
                break;
            case 2:
                serverUrl = "http://analytics.example:8106/sa?token=YOUR_SA_TOKEN";
                break;
            default:
                break;
        }
        return new Pair<>(serverUrl, serverConfigUrl);
    }

    public static void startSensors(Context context, boolean releaseMode, int apiEnv, JSONObject superProperties, SensorsDataAPI.DebugMode sensorMode) {
        try {
            debugEnabled = !releaseMode;
            sensorsDebug = sensorMode != SensorsDataAPI.DebugMode.DEBUG_OFF;
            // The saved flag, not the caller, decides whether the SDK starts. handleFirstInstall
            // runs even when tracking is off.
            trackOpen = loadTrackOpen(context);
            // 处理首次启动情况
            handleFirstInstall(context);

            if (!trackOpen || context == null) {
                return;
            }

            Pair<String, String> serverUrl = buildServerUrls(apiEnv);
            SAConfigOptions saConfigOptions = new SAConfigOptions(serverUrl.first);
            saConfigOptions.setRemoteConfigUrl(serverUrl.second);
            saConfigOptions.setAutoTrackEventType(15)
                    .enableLog(debugEnabled);
            SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
            SensorsDataAPI.sharedInstance(context).registerSuperProperties(buildSuperProperties(context));

            // 渠道采集，基本属性
            if (superProperties != null) {
                SensorsDataAPI.sharedInstance(context).registerSuperProperties(superProperties);
                // 此位置该方法用来上报App首次启动数据
                JSONObject install_properties = new JSONObject();
                // getString throws JSONException when app_source is missing. The catch below then
                // skips trackInstallation, although superProperties were already registered.
                install_properties.put("$utm_source", superProperties.getString("app_source"));
                SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", install_properties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerAbValue(Context context, String value) {
        try {
            // Skips empty values and the value already registered. The new ab is merged into the
            // current super properties rather than replacing them.
            if (!TextUtils.equals(value, abTestValue) && !TextUtils.isEmpty(value) && SensorsDataAPI.sharedInstance(context) != null) {
                JSONObject properties = SensorsDataAPI.sharedInstance(context).getSuperProperties();
                properties = properties != null ? properties : new JSONObject();
                properties.put("ab", value);
                SensorsDataAPI.sharedInstance(context).registerSuperProperties(properties);
                abTestValue = value;
            }
        } catch (Exception e) {
            // Clearing the cache on failure lets a later call with the same value try again.
            abTestValue = "";
            e.printStackTrace();
        }
    }

    public static void registerInstallSource(Context context, String source) {
        try {
            // Unlike registerAbValue, there is no duplicate check, and failures are silently
            // ignored.
            if (!TextUtils.isEmpty(source) && SensorsDataAPI.sharedInstance(context) != null) {
                JSONObject properties = SensorsDataAPI.sharedInstance(context).getSuperProperties();
                properties = properties != null ? properties : new JSONObject();
                properties.put("install_source", source);
                SensorsDataAPI.sharedInstance(context).registerSuperProperties(properties);
            }
        } catch (Exception e) {
        }
    }

    public static String getUserId() {
        return userId;
    }

    public static void loginUser(Context context, String token, String userid) {
        if (trackOpen && SensorsDataAPI.sharedInstance(context) != null) {
            try {
                // Login runs only for a non-empty id that differs from the cached userId. If the
                // SDK's distinct id already equals that id, the anonymous id is reset first.
                if (!TextUtils.isEmpty(userid) && !TextUtils.equals(userid, userId)) {
                    String distinctId = SensorsDataAPI.sharedInstance(context).getDistinctId();
                    if (TextUtils.equals(distinctId, userid)) {
                        SensorsDataAPI.sharedInstance(context).resetAnonymousId();
                    }
                    SensorsDataAPI.sharedInstance(context).login(userid);
                    userId = userid;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下面三个public static用于页面访问上报
     */
    public static void trackViewScreen2(Context context, String url, Map<String, String> params) {
        if (trackOpen && params != null && SensorsDataAPI.sharedInstance(context) != null) {
            HashMap<String, String> ext_params = null;
            // Query parameters from url are merged into the caller's params map and replace
            // entries with the same key, so an is_return in the query overrides the tracker's
            // value.
            if (!TextUtils.isEmpty(url) && url.contains("?")) {
                try {
                    ext_params = HttpHelper.parseSchemeUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (ext_params != null && ext_params.size() > 0) {
                params.putAll(ext_params);
            }
            JSONObject properties = new JSONObject();
            try {
                if (params != null && params.size() > 0) {
                    properties = new JSONObject();
                    String key, value;
                    Set<String> set = params.keySet();
                    for (String col : set) {
                        String col_value = params.get(col);
                        key = col;
                        value = col_value;
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            if (TextUtils.equals(key, "is_return")) {
                                // is_return is parsed to an int with 0 as the default. is_login
                                // becomes a Boolean that is true only for the text true in any
                                // case.
                                properties.put(key, StatisticsUtils.parseIntOrDefault(value, 0));
                            } else if (TextUtils.equals(key, "is_login")) {
                                properties.put(key, Boolean.valueOf(value));
                            } else {
                                properties.put(key, value);
                            }
                        }
                    }
                }
                // The view is tracked even when no entry survives, with an empty object.
                SensorsDataAPI.sharedInstance(context).trackViewScreen(url, properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackWebView(WebView webview, Boolean gotSystemVersion) {
        // Passes utdid and imei as extra properties when the WebView is attached. A null
        // gotSystemVersion fails on unboxing, and the catch below handles it.
        if (trackOpen && webview != null && SensorsDataAPI.sharedInstance(webview.getContext()) != null) {
            try {
                JSONObject properties = new JSONObject();
                Context context = webview.getContext();
                if (context != null) {
                    String utdid_tmp = UTDevice.getUtdid(context);
                    properties.put("utdid", utdid_tmp);
                    properties.put("imei", NetworkUtils2.getImei(context));
                }
                SensorsDataAPI.sharedInstance(context).showUpWebView(webview, gotSystemVersion.booleanValue(), properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取最后一次页面访问url
     */
    public static String getLastScreenUrl2(Context context) {
        // Empty when tracking is off, the SDK instance is null, or the lookup throws.
        String lasturl = "";
        if (trackOpen && SensorsDataAPI.sharedInstance(context) != null) {
            try {
                lasturl = SensorsDataAPI.sharedInstance(context).getLastScreenUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lasturl;
    }

    @Deprecated
    public static void trackEvent(Context context, String eventName, Map<String, String> originalParams) {
        // A null map is passed on as null properties.
        JSONObject jsonObject = originalParams == null ? null : new JSONObject(originalParams);
        trackEvent(context, eventName, jsonObject);
    }

    @Deprecated
    public static void trackEvent(Context context, String eventName, JSONObject properties) {
        // Events with an empty name are skipped. The same properties object is sanitized in place
        // and then passed to track().
        if (trackOpen && SensorsDataAPI.sharedInstance(context) != null && !TextUtils.isEmpty(eventName)) {
            try {
                StatisticsUtils.sanitizeProperties(context, eventName, properties);
                SensorsDataAPI.sharedInstance(context).track(eventName, properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
