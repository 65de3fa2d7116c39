/*
 * Fetches one Dove configuration value from the server and applies it locally. fetchDoveValue
 * builds a GET query from app and user settings and queues a DoveJsonRequest after a random delay.
 * The response listener routes the returned value by key to a handler that writes
 * SharedPreferences, switches the HTTP DNS provider through JMDnsV2 and RequestConfig, or sends a
 * broadcast. The single lazily created instance holds the application context, so setContext must
 * run before fetchDoveValue or any handler. buildUrl and buildQuery turn the parameter map into a
 * sorted, URL-encoded query string.
 */
package com.jm.android.jumeisdk.configserver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.v2.RequestConfig;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.logging.SdkLog;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Dove 配置管理类，目前支持以下配置：
 * change_host、enable_httpdns、owl_monitor_net、use_new_domain
 */
public class DoveConfigManager {

    private final static String baseUrl = ServerUrls.apiDefaultUrl;
    /**
     * Formed once when the class loads, so a later change to ServerUrls.apiDefaultUrl is not seen
     * here.
     */
    private final static String doveUrl = baseUrl + "Common/DoveValue";

    /**
     * Null until setContext runs; every preferences write and broadcast dereferences it.
     */
    private Context appContext;

    private static DoveConfigManager instance = null;

    private DoveConfigManager() {

    }

    public static DoveConfigManager getInstance() {
        if (instance == null) {
            synchronized (DoveConfigManager.class) {
                if (instance == null) {
                    instance = new DoveConfigManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context){
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold a receiver's or activity's context.
        this.appContext = context.getApplicationContext();
    }

    /**
     * 主动请求 dove 对应 key 的值
     * @param doveKey dove 的 key
     */
    public void fetchDoveValue(final String doveKey) {
        int method = Request.Method.GET;

        String version = ServerUrls.appVersion;
        if (TextUtils.isEmpty(version)) version = "4.6";

        Map<String, String> param = new HashMap<>();
        param.put("platform", "android");
        param.put("client_v", version);
        param.put("source", ServerUrls.defaultSourceAndroid);
        param.put("appid", ServerUrls.appId);
        param.put("appfirstinstall", ServerUrls.appFirstInstall);
        param.put("dove_key", doveKey);
        try {
            // If reading the user settings database throws, the catch lets the request go out
            // without user_tag_id and ab.
            SettingManager userJmSettings = new SettingManager(appContext).useDb(JmSettingConfig.DB_NAME.USER);

            String abTest = userJmSettings.getString("ab", "");
            String userTagId = userJmSettings.getString("userTagId", "0");
            // A stored tag id of "0" or an empty one is sent empty, e.g. userTagId "0" puts
            // user_tag_id= in the query.
            if (TextUtils.isEmpty(userTagId) || "0".equals(userTagId)) {
                param.put("user_tag_id", "");
            } else {
                param.put("user_tag_id", userTagId);
            }

            param.put("ab", abTest);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The raw listener casts the response to JSONObject, the type
        // DoveJsonRequest.buildResponse produces.
        final DoveJsonRequest request = new DoveJsonRequest(method, buildUrl(doveUrl, param), "", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject jsonObject) {
                logDebug("onResponse() called with: jsonObject = [" + jsonObject + "]");
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (jsonObject != null) {
                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        if (dataJsonObject != null) {
                            // optString returns an empty string when the key is absent, so each
                            // handler gets "": change_host stores it, use_new_domain turns it into
                            // false and owl_monitor_net fails to parse it.
                            String value = dataJsonObject.optString(doveKey);
                            logDebug("当前获取的 doveKey 的值是：" + value);
                            // Keys other than these four are fetched and logged but not applied.
                            switch (doveKey) {
                                case "change_host":
                                    saveChangeHost(value);

                                    break;
                                case "enable_httpdns":
                                    applyHttpDnsSetting(appContext, value);

                                    break;
                                case "owl_monitor_net":
                                    saveOwlMonitorNet(value);

                                    break;
                                case "use_new_domain":
                                    saveUseNewDomain(value);

                                    // The broadcast is sent after the preference write, and
                                    // apply() updates the in-memory preferences at once, so
                                    // receivers that read use_new_domain see the new value.
                                    sendBroadcastAction("com.jm.android.jumeisdk.jmdove.NEW_DOMAIN_UPDATE");

                                    break;
                            }
                        }

                    }

                    // Times only parsing and saving, not the network round trip.
                    long consumeMillis = System.currentTimeMillis() - currentTimeMillis;
                    logDebug("onResponse: 当前线程名字：" + Thread.currentThread().getName() + "， 当前耗费的解析时间是：" + consumeMillis);
                } catch (Exception e) {
                    // An exception from any handler, such as a NumberFormatException from
                    // saveOwlMonitorNet, ends here and is only printed.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                logDebug("onErrorResponse() called with: volleyError = [" + volleyError + "]");
            }
        });

        // 随机延迟 0~2999ms 后再发起请求
        int randomTime = new Random().nextInt(3_000_000) / 1000;
        // The draw from 0 to 2,999,999 is divided by 1000 to give whole milliseconds, e.g. a draw
        // of 1234567 gives a 1234 ms delay.
        logDebug("准备发起请求： 随机本次请求的时间是：" + randomTime + "ms, 当前时间是：" + System.currentTimeMillis());

        // new Handler() binds to the calling thread's Looper, so fetchDoveValue must be called on
        // a thread that has one, such as the main thread that runs onReceive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logDebug("发起了请求： 随机本次请求的时间是：" + randomTime + "ms, 当前时间是：" + System.currentTimeMillis());

                ConnectionManager.getInstance().addRequest(request);
            }
        }, randomTime);

    }


    /**
     * Sends an implicit broadcast with only the action set; returns false only if sending throws,
     * for example when appContext was never set.
     */
    public boolean sendBroadcastAction(String action) {
        logDebug("当前发起广播 action: " + action);
        boolean isSendSuccess = false;
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            appContext.sendBroadcast(intent);

            isSendSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            logDebug("发送广播失败，具体错误是：" + e.getMessage());
            isSendSuccess = false;
        }

        return isSendSuccess;
    }

    void saveUseNewDomain(String value) {
        // 1.null 认为需要使用旧域名策略
        // 2.value = 0 认为需要使用旧域名策略
        //3.value = 1 认为需要使用新域名策略
        // 4.其余情况一概认为需要使用新域名策略
        // 5.保存好结果到本地
        if (TextUtils.isEmpty(value)) {
            // Each branch writes the same key in the same file and differs only in the boolean
            // stored.
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("use_new_net_work_1.00", Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("use_new_domain", false).apply();
        } else if (value.equals("0")) {
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("use_new_net_work_1.00", Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("use_new_domain", false).apply();
        } else {
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("use_new_net_work_1.00", Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("use_new_domain", true).apply();
        }

        logDebug("useNewDomain 本次存储成功");

    }

    /**
     * Parses the value as an integer and stores owl_monitor_net in the weibo preferences. Only 0
     * and 1 write anything, so 2 keeps the old setting. A non-numeric or empty value throws to the
     * catch in handleResponse.
     */
    void saveOwlMonitorNet(String value) {
        int owl_monitor_net = Integer.parseInt(value);
        if (owl_monitor_net == 0) {
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("weibo", Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("owl_monitor_net", false).apply();
        } else if (owl_monitor_net == 1) {
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("weibo", Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("owl_monitor_net", true).apply();
        }

        logDebug("owlMonitorNet 非 debug 模式开启， 本地设置成功。 value=" + value);
    }

    /**
     * 保存变更域名到本地
     *
     * @param value change_host 的值
     */
    void saveChangeHost(String value) {
        // Stores the raw string without checks, including an empty string when the response lacked
        // the key.
        SharedPreferences mSharedPreferences = appContext.getSharedPreferences("weibo", Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString("change_host", value).apply();

        logDebug("保存 change_host 到本地成功");
    }

    /**
     * Picks the HTTP DNS mode from "0", "1" or "2"; any other value changes nothing but is still
     * logged.
     */
    private void applyHttpDnsSetting(Context context, String enableHttpDns) {

        // In debug builds where useDnsPod is already on, the server value is ignored:
        // RequestConfig.setUseDnsPod gets false, and ServerUrls.useDnsPod and the stored
        // preferences stay as they are.
        if (ServerUrls.debug && ServerUrls.useDnsPod) {
            RequestConfig.setUseDnsPod(!ServerUrls.useDnsPod);
        } else if ("0".equals(enableHttpDns)) {
            // In each value branch, ServerUrls.useDnsPod and is_use_dnspod are set opposite to the
            // flag passed to RequestConfig.setUseDnsPod, and dnspod_state keeps the raw value.
            context.getSharedPreferences("use_dnspod_sp", Context.MODE_PRIVATE).edit().putBoolean("is_use_dnspod", true).apply();
            ServerUrls.useDnsPod = true;
            RequestConfig.setUseDnsPod(false);
            context.getSharedPreferences("use_dnspod_sp", Context.MODE_PRIVATE).edit().putString("dnspod_state", "0").apply();
            JMDnsV2.disableAliDns();
        } else if ("1".equals(enableHttpDns)) {//tencent
            context.getSharedPreferences("use_dnspod_sp", Context.MODE_PRIVATE).edit().putBoolean("is_use_dnspod", false).apply();
            ServerUrls.useDnsPod = false;
            RequestConfig.setUseDnsPod(true);
            context.getSharedPreferences("use_dnspod_sp", Context.MODE_PRIVATE).edit().putString("dnspod_state", "1").apply();
            JMDnsV2.useTencent();
        } else if ("2".equals(enableHttpDns)) {//ali
            context.getSharedPreferences("use_dnspod_sp", Context.MODE_PRIVATE).edit().putBoolean("is_use_dnspod", false).apply();
            ServerUrls.useDnsPod = false;
            RequestConfig.setUseDnsPod(true);
            context.getSharedPreferences("use_dnspod_sp", Context.MODE_PRIVATE).edit().putString("dnspod_state", "2").apply();
            JMDnsV2.enableAliDns();
        }

        logDebug("httpDns 非 debug 模式开启成功，并保存到本地成功， enableHttpDns=" + enableHttpDns);
    }

    /**
     * Adds a query only for a non-empty map, e.g. (url, {a=1}) gives url?a=1; a null or empty map
     * returns baseUrl unchanged.
     */
    public String buildUrl(String baseUrl, Map<String, String> params) {
        String url = baseUrl;
        if (params != null && !params.isEmpty()) {

            String queryString = buildQuery(params);

            url += "?" + queryString;
        }
        return url;
    }

    /**
     * Sorts the keys so the same parameters always give the same string. It skips null values and
     * the literal "null", keeps empty strings and URL-encodes only the values, e.g. {b="x y",
     * a="1"} gives a=1&b=x+y.
     */
    public String buildQuery(Map<String, String> params) {
        String results = "";
        try {
            StringBuilder sb = new StringBuilder();

            String[] keys = params.keySet().toArray(new String[0]);

            Arrays.sort(keys);

            for (String key : keys) {
                String value = params.get(key);
                try {
                    if (value != null && !value.equals("null")) {
                        String encodeStr = URLEncoder.encode(value, "UTF-8");
                        sb.append(key).append("=").append(encodeStr).append("&");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
            results = sb.toString();
            // Drops the trailing '&'. If every value was skipped, the builder is empty, substring
            // throws, and the outer catch returns "".
            results = results.substring(0, results.length() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
        return results;
    }


    /**
     * Messages are dropped unless ServerUrls.debug is set.
     */
    public void logDebug(String message) {
        if (ServerUrls.debug) {
            SdkLog.debug(message);
        }
    }
}
