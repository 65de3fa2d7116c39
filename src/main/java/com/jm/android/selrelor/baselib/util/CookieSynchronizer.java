/*
 * Copies a name-to-value map into the WebView CookieManager for one fixed shop URL, chosen by
 * whether AppConfig.webBaseUrl equals its debug value, then persists the store. The one-argument
 * form builds the map with CookieHelper.buildHttpHeaders. Before Lollipop a CookieSyncManager is
 * created before use and synced afterwards; from Lollipop on CookieManager.flush writes the store.
 * Whether a cookie exists for the URL is logged before and after the writes.
 */
package com.jm.android.selrelor.baselib.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.jumeisdk.LogManager;

import java.net.URL;
import java.util.Arrays;
import java.util.Map;

/**
 * Cookie Synchronizer Utility
 */
public class CookieSynchronizer {

    public static void syncCookies(Context context) {
        syncCookies(context, CookieHelper.buildHttpHeaders(context));
    }

    public static void syncCookies(final Context context, final Map<String, String> cookies) {

        String url;

        // webBaseUrl equals the debug value only after EnvironmentManager.applyEnvironment has run
        // its DEBUG branch, so the target URL follows the stored environment.
        if(AppConfig.webBaseUrl.equals(AppConfig.webBaseUrlDebug)){
            url = "https://1.testshop.example";
        }else{
            url = "https://1.shop.example";
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            //5.0以下执行
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = null;
        try {
            cookieManager = CookieManager.getInstance();
        } catch (Exception e1) {
            cookieManager = CookieManager.getInstance();
        }
        LogManager.getInstance().logError("test_cookie", "" + url + "========synWebCookie============" + (cookieManager.getCookie(url) != null) + "\n===\n");
        // A null or empty map writes no cookies but still syncs or flushes and logs.
        if (cookies != null && !cookies.isEmpty()) {
            for (String key : cookies.keySet()) {
                String value = cookies.get(key);
                if (AppConfig.adaptCookieDomain) {
                    try {
                        // CookieManager 域名适配
                        String domain = new URL(url).getHost();
                        // For the host 1.shop.example the split gives three parts, so only the
                        // last two, shop.example, become the cookie domain; a host with two or
                        // fewer parts is used unchanged.
                        String[] parts = domain.split("\\.");
                        if (parts.length > 2) {
                            domain = TextUtils.join(".", Arrays.copyOfRange(parts, parts.length - 2, parts.length));
                        }
                        cookieManager.setCookie(url, key + "=" + value + "; domain=" + domain + ";path=/");
                    } catch (Exception e) {
                        // A failure here is printed and skips only this key; the loop goes on with
                        // the remaining cookies.
                        e.printStackTrace();
                    }
                } else {
                    if(AppConfig.webBaseUrl.equals(AppConfig.webBaseUrlDebug)){
                        cookieManager.setCookie(url, key + "=" + value + "; domain=testshop.example;path=/");
                    }else{
                        cookieManager.setCookie(url, key + "=" + value + "; domain=shop.example;path=/");
                    }
                }
            }
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            //5.0以下执行
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        LogManager.getInstance().logError("test_cookie", "" + url + "========synWebCookie============" + (cookieManager.getCookie(url) != null) + "\n===\n");
    }
}
