/*
 * Copies the app's HTTP cookies into the WebView cookie store for one fixed site. The site is
 * chosen by whether ServerUrls.h2UcApiDefaultUrl equals its Rd variant. initWebViewCookie fetches
 * the cookie map from HttpCookieManager and hands it to syncWebCookie, logging instead of throwing
 * if that fails. syncWebCookie sets each pair with a domain attribute, then flushes the store,
 * using CookieSyncManager below API 21.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;

import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public class WebViewCookieUtil {

	public static void initWebViewCookie(Context mContext) {
        LogManager.getInstance().logInfo("SelreLorApplicationUtil", "initWebViewCookie: ");
        Map<String, String> cookies = HttpCookieManager.getCookiesForHttpHeader(mContext);
        try {
            syncWebCookie(mContext,cookies);
        } catch (Exception e) {
            LogManager.getInstance().logError("test_cookie", "SelreLorApplicationUtil initWebViewCookie is error: " + e.getMessage());
        }
	}

	public static void syncWebCookie(Context mContext, Map<String, String> cookies) {
        LogManager.getInstance().logInfo("SelreLorApplicationUtil", "synWebCookie: ");
        // Reads the URL fields as they are now, so the result depends on which environment
        // applyEnvironment last applied. After code 0, which sets h2UcApiDefaultUrl to
        // h2UcApiRdUrl, the first site is used.
        String url = ServerUrls.h2UcApiDefaultUrl.equals(ServerUrls.h2UcApiRdUrl) ? "https://1.shopcd.example" : "https://1.shop.example";
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21, a CookieSyncManager must be created before CookieManager is used and
            // later synced.
            CookieSyncManager.createInstance(mContext);
        }
        CookieManager cookieManager = null;
        try {
            // If getInstance throws, it is tried once more. If that also fails, the error is
            // logged, cookieManager stays null, and no cookie is set or flushed.
            cookieManager = CookieManager.getInstance();
        } catch (Exception e) {
            try {
                cookieManager = CookieManager.getInstance();
            } catch (Exception e1) {
                LogManager.getInstance().logError("test_cookie", url + ", CookieManager.getInstance() is error: " + e.getMessage());
            }
        }
        if (cookieManager != null) {
            LogManager.getInstance().logError("test_cookie", url + "========synWebCookie============" + "\n===\n");

            // A null or empty map sets nothing, but the store is still flushed below.
            if (cookies != null && !cookies.isEmpty()) {
                Iterator<String> iterator = cookies.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = cookies.get(key);
                    if (ServerUrls.flagCh) {
                        try {
                            // Scope the cookie to the last two labels of the host
                            URL u = new URL(url);
                            String hostname = u.getHost();
                            String[] hostarr = hostname.split("\\.");
                            if (hostarr.length > 2) {
                                String[] newhostarr = Arrays.copyOfRange(hostarr, hostarr.length - 2, hostarr.length);
                                hostname = TextUtils.join(".", newhostarr);
                            }
                            cookieManager.setCookie(url, key + "=" + value + "; domain=" + hostname + ";path=/");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without flagCh, the domain is fixed by the same Rd test that chose the
                        // URL, rather than derived from the host.
                        if (ServerUrls.h2UcApiDefaultUrl.equals(ServerUrls.h2UcApiRdUrl))
                            cookieManager.setCookie(url, key + "=" + value + "; domain=shopcd.example;path=/");
                        else
                            cookieManager.setCookie(url, key + "=" + value + "; domain=shop.example;path=/");
                    }
                }
            }
            // Persists the cookies: CookieSyncManager.sync below API 21, CookieManager.flush from
            // 21 on.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
            LogManager.getInstance().logInfo("SelreLorApplicationUtil#Cookie", url + "========synWebCookie============" + "\n===\n");
        }
    }

}
