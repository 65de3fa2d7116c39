/*
 * Holds the process-wide cookie set as a name-to-Cookie map, with one cookie per name. It is fed
 * by OkHttp responses through saveCookies and by parsed Cookie headers through saveCookieMap. Both
 * paths go through putCookie, which either stores a rebuilt Cookie or drops the name when the
 * value is "deleted". Readers get fresh copies as a map or a list. The map is concurrent, so reads
 * can run alongside writes.
 */
package com.jm.android.jmconnection.cookie;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

public class CookieStore {

    private Map<String,Cookie> cookies = new ConcurrentHashMap<String,Cookie>();

    public static CookieStore getInstance() {
        return InstanceHolder.instance;
    }

    public void saveCookies(List<Cookie> list) {
        if (list == null) {
            return;
        }
        Iterator<Cookie> iter = list.iterator();
        while (iter.hasNext()) {
            Cookie cookie = iter.next();
            // Only the name and value are kept. The response cookie's own domain, path, expiry and
            // flags are replaced by buildCookie's fixed domain and defaults.
            putCookie(cookie.name(), cookie.value());
        }
    }

    public void saveCookieMap(Map<String, String> map) {
        if (map == null) {
            return;
        }

        for (Map.Entry<String,String> entry : map.entrySet()) {
            putCookie(entry.getKey(), entry.getValue());
        }
    }

    public void putCookie(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // An empty key is ignored. A value that trims to "deleted" removes the entry, and any
        // other value, including an empty one, replaces it.
        if (!TextUtils.isEmpty(value) && value.trim().equals("deleted")) {
            cookies.remove(key);
        } else {
            cookies.put(key, buildCookie(key, value));
        }
    }

    private Cookie buildCookie(String key, String value) {

        Cookie cookie = new Cookie.Builder()
                .name(key.trim())
                .value(value.trim())
                .domain("vendor.example")
                .build();
        return cookie;
    }

    public Map<String, String> getCookieMap() {
        // Keys in the copy come from cookie.name(), which buildCookie trimmed. So a cookie stored
        // under " a" reads back under "a".
        HashMap<String,String> map = new HashMap<String,String>();
        if (cookies == null) {
            return map;
        }

        for (Map.Entry<String,Cookie> entry : cookies.entrySet()) {
            Cookie cookie = entry.getValue();
            map.put(cookie.name(), cookie.value());
        }
        return map;
    }

    public List<Cookie> getCookieList() {
        List<Cookie> list = new ArrayList<Cookie>();
        if (cookies == null) {
            return list;
        }
        for (Map.Entry<String,Cookie> entry : cookies.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    public void clearCookies() {
        cookies.clear();
    }

    private static class InstanceHolder {
        private static CookieStore instance = new CookieStore();
    }
}
