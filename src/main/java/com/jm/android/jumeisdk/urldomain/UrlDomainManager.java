/*
 * Fetches a host-replacement table from the server and rewrites request hosts with it.
 * requestDomainMap posts client and user parameters to the ChangeHost endpoint. A successful reply
 * stores the enable flag and the new map, then broadcasts the map so JMUrlDomainBroadcastReceiver
 * can apply it too. replaceHost and getReplacementDomain read that map and return their input
 * unchanged while the feature is disabled. After repeated request failures the endpoint host is
 * swapped for an IP kept in shared preferences. The request settings, the broadcast and the host
 * switch all depend on the context set by init.
 */
package com.jm.android.jumeisdk.urldomain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.v2.utils.UrlUtils;
import com.jm.android.jumeisdk.HostMap;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.MapFormatter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UrlDomainManager {

    /**
     * 接口的基础地址
     */
    private static String baseUrl = ServerUrls.apiDefaultUrl;
    /**
     * 域名配置接口的路径
     */
    private static String changeHostPath = "Common/ChangeHost";
    /**
     * 获取 域名配置的完整地址
     */
    private static String changeHostUrl = baseUrl + changeHostPath;
    /**
     * SDK 的实例
     */
    private static volatile UrlDomainManager instance = null;

    /**
     * 私有的 构造函数，保证 每次拿到的都是同一个对象
     */
    private UrlDomainManager() {
    }

    /**
     * 通过该方法创建 SDK ，单例模式创建
     */
    public static UrlDomainManager getInstance() {
        // 第一重否空判断
        if (instance == null) {
            // 锁定代码块
            synchronized (UrlDomainManager.class) {
                // 第二重否空判断
                if (instance == null) {
                    instance = new UrlDomainManager();
                }
            }
        }

        return instance;
    }


    /**
     * Holds the application context, which lives as long as the process.
     */
    private Context context;
    /**
     * 保存域名 替换的数据，是 服务端 返回的 数据
     */
    private Map<String, String> domainMap = new HashMap<String, String>();

    /**
     * 初始化 域名替换 功能
     */
    public void init(Context context) {
        // Throws NullPointerException for a null context; stores the application context, not the
        // one passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * 域名替换功能 是否已经开启
     */
    public synchronized boolean isEnabled() {
        // Starts false and changes only when a response carries a non-empty enable value.
        return enabled;
    }

    /**
     * 通过 服务端 配置开启 域名替换 功能 【Domain】
     */
    volatile boolean enabled = false;

    /**
     * 更新 域名 Map 数据
     *
     * @param map 新的 域名替换 数据
     */
    public synchronized void updateDomainMap(Map<String, String> map) {
        // A null map is ignored. Otherwise the contents are replaced wholesale under this object's
        // lock, so getReplacementDomain never sees a half-cleared map.
        if (map != null) {
            domainMap.clear();
            domainMap.putAll(map);
            logDebug("先清空了之前的 domainMap 数据，并且重置了新数据：" + MapFormatter.format(map));
        }
    }

    /**
     * 请求 域名 替换的一些配置信息
     */
    public void requestDomainMap() {
        int method = Request.Method.POST;

        // 当前的 APP 版本号，例如：4.6.0
        String version = ServerUrls.clientVersion;
        // An empty version falls back to "4.6", as in TimeStampManager.
        if (TextUtils.isEmpty(version)) {
            version = "4.6";
        }

        // 构建请求参数 Map
        final Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("platform", "android");
        requestParams.put("client_v", version);
        requestParams.put("source", ServerUrls.source);
        requestParams.put("appid", ServerUrls.appId);
        requestParams.put("appfirstinstall", ServerUrls.appFirstInstall);

        try {
            // Any failure while reading the user settings is printed, and the request goes out
            // without user_tag_id and ab.
            final SettingManager userJmSettings = new SettingManager(this.context).useDb(JmSettingConfig.DB_NAME.USER);
            final String ab = userJmSettings.getString("ab", "");
            final String userTagId = userJmSettings.getString("userTagId", "0");
            // A missing or zero tag id is sent as an empty string rather than "0".
            if (TextUtils.isEmpty(userTagId) || "0".equals(userTagId)) {
                requestParams.put("user_tag_id", "");
            } else {
                requestParams.put("user_tag_id", userTagId);
            }
            requestParams.put("ab", ab);
        } catch (Exception e) {
            e.printStackTrace();
        }

        logDebug("当前的 HOST_DOMAIN：" + changeHostUrl);
        // changeHostUrl is read at call time, so a host swapped in by switchHost applies to every
        // later request.
        UrlDomainRequest request = new UrlDomainRequest(method, changeHostUrl, requestParams, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // 成功的话，重置成 0
                failCount = 0;
                // failCount was reset just above, so the error handler counts only consecutive
                // failures.
                logInfo("onResponse() called with: jsonObject = [" + jsonObject + "]");

                try {
                    long startTime = System.currentTimeMillis();
                    if (jsonObject != null) {
                        final JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            final String enable = dataObject.optString("enable");
                            if (!TextUtils.isEmpty(enable)) {
                                // "0" disables and any other non-empty value enables, e.g. "1"
                                // gives true; a missing or empty enable keeps the previous state.
                                enabled = !"0".equals(enable);
                            }

                            final Map<String, String> domainMap = new HashMap<String, String>();
                            // Each key of list is an original host and its string value the
                            // replacement. A missing list gives an empty map, which still clears
                            // the stored one.
                            final JSONObject listObject = dataObject.optJSONObject("list");
                            if (listObject != null) {
                                final Iterator<String> keys = listObject.keys();
                                while (keys.hasNext()) {
                                    final String key = keys.next();
                                    domainMap.put(key, listObject.optString(key));
                                }
                            }

                            // 更新 域名替换 数据
                            updateDomainMap(domainMap);

                            // 采用 广播的形式把该数据发送出去
                            final boolean isSuccess = broadcastDomainMap(domainMap);
                            // A successful broadcast ends the handler here, skipping
                            // replaceDomainMap and the timing log; only a failed broadcast, such
                            // as one with no context, goes on to the legacy replacement.
                            if (isSuccess) {
                                return;
                            }

                            //用服务端传过来的映射数据更新Domain
                            replaceDomainMap(domainMap);

                            logDebug("onResponse: isEnable->" + enabled + ", domainMap->" + domainMap.toString());
                            logDebug("onResponse: Domain.DOMAIN_MAP new data: " + HostMap.hosts.toString());
                        }
                    }
                    long endTime = System.currentTimeMillis() - startTime;
                    logDebug("onResponse: 当前线程名字：" + Thread.currentThread().getName()+"， 当前耗费的解析时间是：" + endTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 失败的 限制的 次数加 1
                failCount++;
                // 连续失败次数过多时，换用 配置中保存的 IP
                if (failCount >= maxFailCount) {
                    logDebug("当前的 请求引流地址连续重试次数 已经大于等于 5次，尝试替换 配置文件中 的 ip");
                    // 替换成功后，重置 次数限制
                    switchHost();
                } else {
                    logDebug("当前的 请求引流地址连续重试次数：" + failCount);
                }

                logDebug("onErrorResponse() called with: volleyError = [" + error + "]");
            }
        });
        ConnectionManager.getInstance().addRequest(request);
    }

    /**
     * 利用广播 方式【免去繁琐的静态变量 的传递】 ，把信息 传递回去
     *
     * @param domainMap 域名 替换后的数据
     * @return 是否成功
     */
    public boolean broadcastDomainMap(Map<String, String> domainMap) {
        // Returns true once sendBroadcast returns. A null context shows up as a caught
        // NullPointerException and an oversized map as a caught OutOfMemoryError, and both give
        // false.
        try {
            // 需要序列化的对象，放进去
            final DomainMapHolder jmUrlDomainMap = new DomainMapHolder();
            jmUrlDomainMap.setDomainMap(domainMap);
            // 放入序列化的 Intent 中....
            Intent intent = new Intent();
            intent.setAction("com.jm.android.jumeisdk.urldomain.URL_DOMAIN_UPDATE");
            Bundle bundle = new Bundle();
            // JMUrlDomainBroadcastReceiver reads the holder back under this same key.
            bundle.putSerializable(KEY_INTENT_URL_DOMAIN_UPDATE, jmUrlDomainMap);
            intent.putExtras(bundle);
            this.context.sendBroadcast(intent);
            logDebug("开始使用广播传输数据，发出广播为：com.jm.android.jumeisdk.urldomain.URL_DOMAIN_UPDATE");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            logDebug("发送广播失败，具体错误是：" + e.getMessage());
        } catch (OutOfMemoryError error) {
            // 广播过大 会出现的 异常
            logDebug("发送广播失败，具体错误是：" + error.getMessage());
        }

        return false;
    }

    /**
     * 广播 中的 key，用于获取 域名替换数据
     */
    public final static String KEY_INTENT_URL_DOMAIN_UPDATE = "key_intent_url_domain_update";

    /**
     * 最大的 失败的 次数
     */
    private final static int maxFailCount = 5;
    /**
     * 当前的 失败次数，重置域名后，则归零
     */
    int failCount;

    /**
     * 换用 SharedPreferences 中保存的 ip 作为 域名配置 的请求地址
     */
    private void switchHost() {
        try {
            /* 获取保存的 IP ，并替换本次请求的地址 */
            String ip = "";
            try {
                final SharedPreferences prefs = this.context.getSharedPreferences("weibo", Context.MODE_PRIVATE);
                // An empty or unreadable saved value leaves the endpoint unchanged.
                ip = prefs.getString("change_host", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(ip)) {
                // 尝试替换 ip 地址
                Uri uri = null;
                try {
                    uri = Uri.parse(changeHostUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the host of the current endpoint is swapped, keeping scheme and path; the
                // string fallback assumes https and the default path.
                if (uri != null) {
                    changeHostUrl = UrlUtils.replaceDomain(uri, ip).toString();
                } else {
                    changeHostUrl = "https://" + ip + "/" + changeHostPath;
                }

                // The counter is reset only after a new host is set, which gives the new address
                // five attempts before the next switch.
                failCount = 0;
                logDebug("当前的 ip 为：" + ip + "，完整地址是：" + changeHostUrl);
            } else {
                logDebug("当前的 ip 为 空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 替换后台返回来的默认参数, 已废弃, 请用 getReplacementDomain
     *
     * @param domainMap 域名替换 数据
     */
    @Deprecated
    void replaceDomainMap(Map<String, String> domainMap) {
        // Runs only when both the server enable flag and legacyReplaceEnabled are true.
        if (!isEnabled()) {
            return;
        }

        if (!legacyReplaceEnabled) {
            return;
        }

        // Values of HostMap.hosts are matched against domainMap keys, e.g. hosts {k=H1} with
        // domainMap {H1=H2} gives tempMap {k=H2}; entries with no match are left as they are.
        final Map<String, String> tempMap = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : HostMap.hosts.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            for (Map.Entry<String, String> mapEntry : domainMap.entrySet()) {
                final String domainMapKey = mapEntry.getKey();
                final String domainMapValue = mapEntry.getValue();
                if (!TextUtils.isEmpty(domainMapKey) && domainMapKey.equals(value)) {
                    tempMap.put(key, domainMapValue);
                }
            }
        }

        logDebug("replaceDomainMap-> Map 数据是：" + domainMap);
        logDebug("replaceDomainMap-> tempMap 数据是：" + domainMap);
        logDebug("replaceDomainMap-> 原始 Domain.DOMAIN_MAP 数据是：" + HostMap.hosts);

        // putAll overwrites matching keys in place, so the change applies to every later reader of
        // the shared HostMap.hosts.
        HostMap.hosts.putAll(tempMap);
        logDebug("replaceDomainMap-> 修改后 Domain.DOMAIN_MAP 数据是：" + HostMap.hosts);
    }

    /**
     * 是否启用旧的 Domain.DOMAIN_MAP 域名替换
     */
    @Deprecated
    private boolean legacyReplaceEnabled = false;

    /**
     * 获取替换的结果
     *
     * @param url 原始地址
     * @return 替换域名后的地址
     */
    public String replaceHost(String url) {
        // While the feature is disabled the url is returned as given, without being parsed.
        if (!isEnabled()) {
            return url;
        }

        Uri uri = null;
        try {
            // Uri.parse throws NullPointerException for a null url; the catch handles it and the
            // null url is returned.
            uri = Uri.parse(url);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        if (uri != null) {
            final String host = uri.getHost();
            final String replacement = getReplacementDomain(host);
            if (!TextUtils.isEmpty(replacement)) {
                uri = UrlUtils.replaceDomain(uri, replacement);
            }
            // Once the url is parsed, the result is always rebuilt from the Uri, even when the
            // host had no replacement.
            url = uri.toString();
        }

        return url;
    }

    /**
     * 根据原始域名，获取替换后的域名。
     *
     * @param domain 原始域名
     * @return 替换后的域名，没有替换数据时返回原始域名
     */
    public synchronized String getReplacementDomain(String domain) {
        // Lookups match the host string exactly: with {H1=H2}, H1 gives H2, while any other host,
        // an empty host or a disabled feature returns the input.
        if (isEnabled() && !TextUtils.isEmpty(domain)) {
            final String replacement = domainMap.get(domain);
            if (!TextUtils.isEmpty(replacement)) {
                domain = replacement;
            }
        }

        return domain;
    }

    public void logInfo(String message) {
        if (ServerUrls.isDebug) {
            // Info-level counterpart of logDebug, also silent unless ServerUrls.isDebug is set.
            Log.i("UrlDomainManager", message);
        }
    }

    /**
     * Debug 的打印，默认使用“UrlDomainManager”
     */
    public void logDebug(String message) {
        if (ServerUrls.isDebug) {
            Log.d("UrlDomainManager", message);
        }
    }

}
