/*
 * Static helpers for WebViews: writing the app's cookies for a URL, parsing a query string,
 * checking whether a host belongs to the allowed domains, and matching a URL against the
 * configured schemes. synCookies uses isUnSafeUrl as a gate, so cookies are only written for
 * selrelor.com hosts, plus jumeicd.com hosts in debug builds. The cookies come from
 * CookieHelper.buildHttpHeaders, and their domain attribute changes with AppConfig.debugEnabled.
 */
package com.selrelor.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.jumeisdk.SelrelorLogManager;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WebUtils {
    /**
     * Each entry of the header map becomes one cookie for the URL, and the result is then synced.
     * Nothing is written for a null Context, an empty or invalid URL, or a host outside the
     * allowed domains.
     */
    public static void synCookies(Context context, String url) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url) || !URLUtil.isValidUrl(url) || WebUtils.isUnSafeUrl(url)) {
            SelrelorLogManager.getInstance().warn("WebUtils cookies", "url is not valid");
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
            // createInstance must come before CookieSyncManager.getInstance below, which throws
            // IllegalStateException if no instance exists.
            CookieSyncManager.createInstance(context.getApplicationContext());
            // A Context that implements WebViewCookieClear has its cookies cleared before the new
            // ones are set.
            if (context instanceof WebViewCookieClear) {
                ((WebViewCookieClear) context).clearCookies();
            }
            cookieManager.setAcceptCookie(true);
            // A null or empty map skips cookie writing, but sync still runs.
            Map<String, String> headers = CookieHelper.buildHttpHeaders(context);
            if (headers != null && !headers.isEmpty()) {
                for (String name : headers.keySet()) {
                    String value = headers.get(name);
                    if (AppConfig.debugEnabled) {
                        // Debug builds scope the cookie to the last two labels of the URL's host.
                        try {
                            String host = new URL(url).getHost();
                            String[] hostParts = host.split("\\.");
                            String domain = host;
                            // Example: m.api.selrelor.com gives selrelor.com, while a two-label host
                            // stays as it is. A malformed URL skips only this header.
                            if (hostParts.length > 2) {
                                domain = TextUtils.join(".", Arrays.copyOfRange(hostParts, hostParts.length - 2, hostParts.length));
                            }
                            cookieManager.setCookie(url, name + "=" + value + "; domain=" + domain + ";path=/");
                            continue;
                        }
                        catch (MalformedURLException e) {
                            e.printStackTrace();
                            continue;
                        }
                    }
                    // Outside debug builds, every channel scopes cookies to selrelor.com.
                    cookieManager.setCookie(url, name + "=" + value + "; domain=selrelor.com;path=/");
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Splits the query into keys, keeping their order, with each key mapped to all of its values.
     * For example, "a=1&a=2&b" gives a=[1,2] and b=[null]. A pair with "=" at index 0, or with no
     * "=" at all, keeps the whole pair undecoded as its key. A URL with no query throws
     * NullPointerException, because getQuery returns null.
     */
    public static Map<String, List<String>> splitQuery(URL url) throws UnsupportedEncodingException {
        Map<String, List<String>> queryPairs = new LinkedHashMap<String, List<String>>();
        for (String pair : url.getQuery().split("&")) {
            int index = pair.indexOf("=");
            String key = index > 0 ? URLDecoder.decode(pair.substring(0, index), "UTF-8") : pair;
            if (!queryPairs.containsKey(key)) {
                queryPairs.put(key, new LinkedList<String>());
            }
            // An empty value after "=" becomes null. For example, "c=" gives c=[null].
            String value = index > 0 && pair.length() > index + 1 ? URLDecoder.decode(pair.substring(index + 1), "UTF-8") : null;
            queryPairs.get(key).add(value);
        }
        return queryPairs;
    }

    /**
     * Returns true unless the host is selrelor.com or one of its subdomains. Debug builds also accept
     * jumeicd.com. A malformed URL counts as unsafe.
     */
    public static boolean isUnSafeUrl(String url) {
        String host;
        try {
            host = new URL(url).getHost();
        }
        catch (MalformedURLException e) {
            return true;
        }
        boolean unsafe = true;
        if (AppConfig.debugEnabled) {
            if (WebUtils.isHostInDomain(host, "selrelor.com") || WebUtils.isHostInDomain(host, "jumeicd.com")) {
                unsafe = false;
            }
            return unsafe;
        }
        // Release builds accept only selrelor.com. For example, a.jumeicd.com counts as unsafe
        // there but not in debug builds.
        return WebUtils.isHostInDomain(host, "selrelor.com") ? false : unsafe;
    }

    /**
     * Case-insensitive match, either exact or as a suffix on a dot boundary. So notjumei.com
     * doesn't match selrelor.com, while a.selrelor.com does.
     */
    private static boolean isHostInDomain(String host, String domain) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.US);
        // The domain argument is not lowercased, so callers pass it in lowercase, as they do here.
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }

    /**
     * Returns true as soon as the URL starts with one of AppConfig.schemes, and false when the
     * array is empty. A null URL throws NullPointerException if the array is not empty.
     */
    public static boolean schemeContains(String url) {
        String[] schemes = AppConfig.schemes;
        int count = schemes.length;
        int i = 0;
        boolean contains = false;
        while (i < count) {
            if (url.startsWith(schemes[i])) {
                contains = true;
                break;
            }
            ++i;
        }
        return contains;
    }
}
