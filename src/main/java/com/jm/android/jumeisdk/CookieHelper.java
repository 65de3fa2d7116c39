/*
 * Keeps the app's request cookies and builds the header map sent with HTTP requests. Incoming
 * cookies are written both to the HTTPHEAD settings store and to a cookie map persisted through
 * AppPreferences. buildHttpHeaders then merges device fields, settings values and those stored
 * cookies into one map, and buildCookieHeader flattens that map into a single string.
 * buildHttpHeaders also caches uid and account in static fields for getUid and getAccount. It
 * clears the PHPSESSID and JHC session values after 30 idle minutes, measured from the time the
 * save methods record.
 */
package com.jm.android.jumeisdk;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmconnection.core.NetworkManager;
import com.jm.android.jumeisdk.request.JMCookie;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.ta.utdid2.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CookieHelper {
    public static int connectTimeout = 10000;
    public static int readTimeout = 10000;

    /**
     * Filled by buildHttpHeaders from the HTTPHEAD settings; empty until it first runs and after
     * clearIdentity.
     */
    private static String uid = "";
    private static String account = "";

    /**
     * Merges the cookies into the persisted map and the HTTPHEAD settings, where a later cookie
     * with the same name replaces an earlier one. It then records now as the last request time and
     * pushes a freshly built header map to NetworkManager. A null context or a null or empty list
     * does nothing, and null entries are skipped.
     */
    public static void saveCookies(Context context, List<JMCookie> cookie2s) {
        if (context == null || cookie2s == null || cookie2s.isEmpty()) {
            return;
        }
        Map<String, JMCookie> map = AppPreferences.getInstance(context).getLocalCookies();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        SettingsManager manager = new SettingsManager(context);
        manager.useType(SettingsRegistry.SettingType.HTTPHEAD);
        for (JMCookie cookie2 : cookie2s) {
            if (cookie2 != null) {
                String value = cookie2.getValue();
                // A value of "deleted" is stored as empty, and the cookie object itself is
                // changed, so the caller's list sees the empty value too.
                if (TextUtils.equals(value, "deleted")) {
                    value = "";
                    cookie2.setValue(value);
                }
                manager.put(cookie2.getName(), value);
                map.put(cookie2.getName(), cookie2);
                hashMap.put(cookie2.getName(), cookie2.getValue());
            }
        }
        AppPreferences.getInstance(context).saveLocalCookies(map);
        // Refreshing this timestamp is what keeps buildHttpHeaders from expiring the PHPSESSID/JHC
        // session.
        long startSessionTime = System.currentTimeMillis();
        AppPreferences.getInstance(context).setLastHttpRequestTime(startSessionTime);
        // Built after saving, so the new cookies reach the pushed headers unless a fixed header
        // field already holds the same key.
        Map<String, String> headerMap = buildHttpHeaders(context);
        NetworkManager.getInstance().addCommonHeaders(headerMap);

        if (AppConfig.debugEnabled) {
            SelrelorLogManager.getInstance().info("SelrelorHttpConnective", "saveHttpClientCookie:" + map.toString());
        }
    }

    /**
     * Same as saveCookies, except the common headers in NetworkManager are not rebuilt and stay as
     * they were.
     */
    public static void saveCookiesWithoutSync(Context context, List<JMCookie> cookie2s) {
        if (context == null || cookie2s == null || cookie2s.isEmpty()) {
            return;
        }
        Map<String, JMCookie> map = AppPreferences.getInstance(context).getLocalCookies();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        SettingsManager manager = new SettingsManager(context);
        manager.useType(SettingsRegistry.SettingType.HTTPHEAD);
        for (JMCookie cookie2 : cookie2s) {
            if (cookie2 != null) {
                String value = cookie2.getValue();
                if (TextUtils.equals(value, "deleted")) {
                    value = "";
                    cookie2.setValue(value);
                }
                manager.put(cookie2.getName(), value);
                map.put(cookie2.getName(), cookie2);
                hashMap.put(cookie2.getName(), cookie2.getValue());
            }
        }
        AppPreferences.getInstance(context).saveLocalCookies(map);
        long startSessionTime = System.currentTimeMillis();
        AppPreferences.getInstance(context).setLastHttpRequestTime(startSessionTime);

        if (AppConfig.debugEnabled) {
            SelrelorLogManager.getInstance().info("SelrelorHttpConnective", "saveHttpClientCookie:" + map.toString());
        }
    }

    /**
     * Each entry becomes a JMCookie, and entries whose construction throws are dropped silently.
     * pvParams must not be null.
     */
    public static void saveCookieMap(Context context, Map<String, String> pvParams) {
        // Goes through saveCookiesWithoutSync, so NetworkManager's common headers are not
        // refreshed here.
        List<JMCookie> cookie2List = new ArrayList<JMCookie>();
        Set<Map.Entry<String, String>> set = pvParams.entrySet();
        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            try {
                JMCookie cookie2 = new JMCookie(entry.getKey(), entry.getValue());
                cookie2List.add(cookie2);
            } catch (Exception e) {

            }
        }
        saveCookiesWithoutSync(context, cookie2List);
    }

    /**
     * Joins name=value pairs with ";" and no space, in HashMap iteration order, which is not
     * fixed; for example {a=1, b=2} gives "a=1;b=2" or "b=2;a=1". It runs buildHttpHeaders with
     * all its side effects.
     */
    public static String buildCookieHeader(Context context) {
        Map<String, String> cookies = buildHttpHeaders(context);
        String cookieString = "";
        int i = 0;
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            i++;
            if (i == 1) {
                cookieString = entry.getKey() + "=" + entry.getValue();
            } else cookieString += ";" + entry.getKey() + "=" + entry.getValue();
        }
        return cookieString;
    }

    public static String getCookieHeader(Context context) {
        return buildCookieHeader(context);
    }

    /**
     * The context is ignored; the result is what the last buildHttpHeaders call read, or empty.
     */
    public static String getAccount(Context context) {
        return account;
    }

    public static String getUid(Context context) {
        return uid;
    }

    public static void clearIdentity() {
        account = "";
        uid = "";
    }

    /**
     * Each call rereads the settings, so values stored by the save methods show up on the next
     * call. Fixed fields are written first, and stored cookies only fill keys still absent, so a
     * cookie named uid cannot override the settings value.
     */
    public static Map<String, String> buildHttpHeaders(Context context) {
        AppPreferences.getInstance(context).updateNewUserFlags();

        Map<String, String> pvParams = new HashMap<String, String>();

        SettingsManager manager = new SettingsManager(context);
        manager.useType(SettingsRegistry.SettingType.HTTPHEAD);

        pvParams.put("platform", "android");
        pvParams.put("platform_v", AppConfig.platformVersion);
        pvParams.put("client_v", manager.get("client_v", AppConfig.clientVersion));
        pvParams.put("model", AppConfig.model);
        pvParams.put("brand", AppConfig.brand);
        pvParams.put("imsi", manager.get("imsi", ""));

        String imei = manager.get("imei", LivePusher.getImei(context));
        String ip = LivePusher.getUserIp();
        String mac = manager.get("mac", "");

        // A missing imei, IP or MAC is replaced by a fixed placeholder, so these keys always carry
        // a non-empty value.
        if (TextUtils.isEmpty(imei)) {
            imei = "111111111111111";
        }
        if (TextUtils.isEmpty(ip)) {
            ip = "0.0.0.0";
        }
        if (TextUtils.isEmpty(mac)) {
            mac = "11:11:11:11:11:11";
        }

        pvParams.put("imei", imei);
        pvParams.put("user_ip", ip);
        pvParams.put("mac", mac);
        pvParams.put("source", AppConfig.source);
        pvParams.put("install_source", AppConfig.installSource);
        pvParams.put("uid", manager.get("uid", ""));
        // Refreshes the cached identity that getUid and getAccount return.
        uid = manager.get("uid", "");
        account = manager.get("account", "");
        pvParams.put("appfirstinstall", "1".equals(AppConfig.firstOpenFlag) ? "1" : "0");
        pvParams.put("is_first_open", AppConfig.firstOpenFlag);

        pvParams.put("product", "selrelor");
        pvParams.put("language", manager.get("language", "zh"));
        pvParams.put("operator", manager.get("operator", ""));
        pvParams.put("smscenter", manager.get("smscenter", LivePusher.getSmsCenter()));
        pvParams.put("resolution", manager.get("resolution", LoginHelper.getResolution(context)));
        pvParams.put("account", manager.get("account", ""));
        pvParams.put("nickname", manager.get("nickname", ""));
        pvParams.put("postcode", manager.get("postcode", "110000"));
        pvParams.put(AppConfig.extraKey, AppConfig.extraValue);
        pvParams.put("network", NetworkUtils.isWifiConnected(context) ? "wifi" : "");
        pvParams.put("appid",AppConfig.appId);
        pvParams.put("device_id", AppPreferences.getInstance(context).getDeviceIdentifier(context));
        pvParams.put("device_uid", AppPreferences.getInstance(context).getRequestGuid());
        String httpDnsCase = manager.get("httpDnsCase", "");
        String httpDnsVersion = manager.get("httpDnsVersion", "");
        if (!TextUtils.isEmpty(httpDnsCase)) {
            pvParams.put("httpDnsCase", httpDnsCase);
        }
        if (!TextUtils.isEmpty(httpDnsVersion)) {
            pvParams.put("httpDnsVersion", httpDnsVersion);
        }
        pvParams.put("gtserver", manager.get("gtserver", ""));
        pvParams.put("uc_api_session_id", manager.get("uc_api_session_id", ""));
        pvParams.put("unique_device_id", UTDevice.getUtdid(context));

        SettingsManager userSetting = new SettingsManager(context).useType(SettingsRegistry.SettingType.USER);


        String userTagId = userSetting.get("userTagId", "0");
        String ab = userSetting.get("ab", "");

        // A userTagId of "0" counts as unset and is left out.
        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
            pvParams.put("user_tag_id", userTagId);
        }
        if (!TextUtils.isEmpty(ab)) {
            pvParams.put("ab", ab);
        }
        pvParams.put("appsecret", AppConfig.appSecret);

        // Session fields are added only when a PHPSESSID exists. With the last request at
        // 1,000,000 ms and now at 2,900,000, now exceeds 2,800,000, so both values are blanked in
        // the map, the settings and the stored cookies. A last time of 0 never expires.
        if (manager.get("PHPSESSID", "") != null && !"".equals(manager.get("PHPSESSID", ""))) {
            long lastRequestTime = AppPreferences.getInstance(context).getLastHttpRequestTime();
            long startSessionTime = System.currentTimeMillis();
            //会话超过30分钟未请求则清空
            if (lastRequestTime != 0 && startSessionTime > (lastRequestTime + 1800000)) {
                pvParams.put("PHPSESSID", "");
                pvParams.put("JHC", "");

                manager.put("PHPSESSID", "");
                manager.put("JHC", "");
                // Removing them from the stored map as well keeps the merge loop below from
                // putting the old values back.
                Map<String, JMCookie> storedCookies = AppPreferences.getInstance(context).getLocalCookies();
                storedCookies.remove("PHPSESSID");
                storedCookies.remove("JHC");
                AppPreferences.getInstance(context).saveLocalCookies(storedCookies);
            } else {
                pvParams.put("PHPSESSID", manager.get("PHPSESSID", ""));
                pvParams.put("JHC", manager.get("JHC", ""));
            }
        }
        pvParams.put("tk", manager.get("tk", ""));

        Map<String, JMCookie> cookie2Map = AppPreferences.getInstance(context).getLocalCookies();

        Set<String> keySet = cookie2Map.keySet();
        for (String key : keySet) {
            // Skips null cookies, cookies with an empty name or value, and keys already set above.
            if (cookie2Map.get(key) != null && !TextUtils.isEmpty(cookie2Map.get(key).getName()) && !TextUtils.isEmpty(cookie2Map.get(key).getValue()) && !pvParams.containsKey(key)) {
                pvParams.put(cookie2Map.get(key).getName(), cookie2Map.get(key).getValue());
            }
        }
        if (AppConfig.debugEnabled) {
            //调试模式下未设置用户标签时，移除来自cookie的user_tag_id
            if ((TextUtils.isEmpty(userTagId) || "0".equals(userTagId)) && pvParams.containsKey("user_tag_id")) {
                pvParams.remove("user_tag_id");
            }
        }
        SelrelorLogManager.getInstance().info("SelrelorHttpConnective", new StringBuilder().append("getCookiesForHttpHeader:").append(pvParams == null ? "null" : pvParams.keySet().toString()).toString());

        return pvParams;
    }


    /**
     * Clears only the persisted cookie map; HTTPHEAD settings and the cached uid and account stay
     * as they are.
     */
    public static void flushCookieStore(Context context) {
        AppPreferences.getInstance(context).clearLocalCookies();
    }


}
