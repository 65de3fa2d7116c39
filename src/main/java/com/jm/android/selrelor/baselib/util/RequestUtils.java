/*
 * Request helpers: common HTTP headers from the HTTPHEAD settings, symmetric encryption and
 * decryption of parameter strings with CryptUtil's default key, and source-tracking query
 * parameters appended to a url.
 */
package com.jm.android.selrelor.baselib.util;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.CryptUtil;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestUtils {

    public static Map<String, String> getCommonHeaders(Context context) {
        // Returns three headers. platform is fixed to "android", and client_v and site are read
        // from settings, falling back to AppConfig.defaultClientVersion and "site".
        Map<String, String> map = new HashMap<>();
        SettingsManager settingsManager = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
        map.put("platform", "android");
        map.put("client_v", settingsManager.get("client_v", AppConfig.defaultClientVersion));
        map.put("site", settingsManager.get("site", "site"));
        return map;
    }

    /**
     * 对HTTP请求参数进行对称加密
     * @param key 需要加密的HTTP请求参数
     */
    public static String encryptParams(String key) {
        CryptUtil cryptUtil = new CryptUtil(CryptUtil.getDefaultKey());
        String value = "";
        // Any exception leaves value as "", so a failed call returns the same as an empty result.
        try {
            value = cryptUtil.encrypt(key);
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * 对HTTP请求参数进行对称解密
     * @param key 需要解密的HTTP请求参数
     */
    public static String decryptParams(String key) {
        CryptUtil cryptUtil = new CryptUtil(CryptUtil.getDefaultKey());
        String value = "";
        // As in encryptParams, any failure returns "".
        try {
            value = cryptUtil.decrypt(key);
        } catch (Exception e) {
        }

        return value;
    }
    /**
     * Appends each non-empty value as &name=value, encoded as UTF-8; the first "&" becomes "?" when
     * the url has no query yet. E.g. ("a?x=1", "home page", null, null, null) gives
     * "a?x=1&frompage=home+page". A null url is treated as "".
     */
    public static String appendFromParams(String url, String fromPage, String type, String id, String attr) {
        if(url == null)
            url = "";
        StringBuilder builder = new StringBuilder(url);
        try {
            if (!TextUtils.isEmpty(fromPage))
                builder.append(String.format("&%s=%s", "frompage", URLEncoder.encode(fromPage, "utf-8")));
            if (!TextUtils.isEmpty(type))
                builder.append(String.format("&%s=%s", "fromtype", URLEncoder.encode(type, "utf-8")));
            if (!TextUtils.isEmpty(id))
                builder.append(String.format("&%s=%s", "fromid", URLEncoder.encode(id, "utf-8")));
            if (!TextUtils.isEmpty(attr))
                builder.append(String.format("&%s=%s", "frompageattri", URLEncoder.encode(attr, "utf-8")));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The builder starts as a copy of url, so index url.length() holds the first appended '&'.
        // It becomes '?' only when url has no query and something was appended, which also keeps
        // the index in range. Example: ("a", "p", "t", null, null) builds
        // "a&frompage=p&fromtype=t" and then "a?frompage=p&fromtype=t", while "a?" with fromPage
        // "p" gives "a?&frompage=p".
        if (url.indexOf('?') < 0 && builder.length() > url.length()) {
            builder.setCharAt(url.length(), '?');
        }

        return builder.toString();
    }

}
