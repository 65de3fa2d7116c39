/*
 * Keeps one process-wide table of cookies keyed by name, filled from response cookie lists or
 * name/value maps and read back as a map or a list. Every write goes through putCookie, which
 * rebuilds the cookie from its trimmed name and value with a fixed domain and treats the value
 * "deleted" as a removal. The holder class supplies the single shared instance, and the concurrent
 * map lets several threads read and write at once.
 */
package com.jm.android.jmconnection.v2.cookie;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

/**
 * 管理所有的Cookie的工具类
 */

public class CookieStore {

    // 用Concurrent去保存map的原因是因为有可能在多线程中操作
    private Map<String, Cookie> cookies = new ConcurrentHashMap<>();

    /**
     * The holder class is initialized on the first call, and class initialization guarantees the
     * instance is created exactly once even when first calls race.
     */
    public static CookieStore getInstance() {
        return CookieStoreHolder.instance;
    }

    private static class CookieStoreHolder {
        private static CookieStore instance = new CookieStore();
    }

    /**
     * Only name and value survive from each cookie; domain, path and expiry are dropped, and a
     * later cookie with the same name replaces the earlier one.
     */
    public void saveCookies(List<Cookie> cookiesValue) {
        if (cookiesValue != null) {
            for (Cookie cookie : cookiesValue) {
                putCookie(cookie.name(), cookie.value());
            }
        }
    }

    /**
     * 批量保存cookie
     */
    public void saveCookieMap(@NonNull Map<String, String> cookemap) {
        if (cookemap != null) {
            Iterator<Map.Entry<String, String>> iter = cookemap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String value = entry.getValue();
                putCookie(key, value);
            }
        }
    }

    /**
     * name为空时忽略；value为"deleted"时移除该cookie
     */
    public void putCookie(@NonNull String name, @NonNull String value) {
        if (!TextUtils.isEmpty(name)) {
            // The value is trimmed before the comparison, so " deleted " also removes the cookie,
            // while an empty value is stored as an empty cookie.
            if (!TextUtils.isEmpty(value) && value.trim().equals("deleted")) {
                cookies.remove(name);
            } else {
                cookies.put(name, buildCookie(name, value));
            }
        }
    }

    /**
     * 构造包含name与value的cookie
     */
    private Cookie buildCookie(String name, String value) {
        Cookie.Builder builder = new Cookie.Builder();
        builder.name(name.trim());
        builder.value(value.trim());
        builder.domain("shop.example");
        return builder.build();
    }

    /**
     * 返回包含该Cookie集合的Map
     */
    @NonNull
    public Map<String, String> getCookieMap() {
        // Each call returns a fresh copy that callers may change freely; iterating the concurrent
        // map does not throw if another thread writes meanwhile.
        HashMap<String, String> map = new HashMap<>();
        if (cookies != null) {
            Iterator<Map.Entry<String, Cookie>> iter = cookies.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Cookie> entry = iter.next();
                Cookie cookie = entry.getValue();
                map.put(cookie.name(), cookie.value());
            }
        }

        return map;
    }

    /**
     * 返回包含该Cookie的List
     */
    @NonNull
    public List<Cookie> getCookieList() {
        ArrayList<Cookie> cookielist = new ArrayList<>();
        if (cookies != null) {
            Iterator<Map.Entry<String, Cookie>> iter = cookies.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Cookie> entry = iter.next();
                Cookie cookie = entry.getValue();
                cookielist.add(cookie);
            }
        }
        return cookielist;
    }

    /**
     * 清空该map里面的Cookie集合
     */
    public void clearCookies() {
        cookies.clear();
    }

}
