/*
 * Keeps a shared, synchronized map of default request headers and keeps CookieStore in step with
 * any Cookie header in it. setHeaders merges into the map or replaces it, then rebuilds the cookie
 * store from scratch. addHeader only merges the cookies of the one value it adds. getHeaders
 * returns a copy, so callers never touch the map outside the lock.
 */
package com.jm.android.jmconnection.header;

import android.text.TextUtils;

import com.jm.android.jmconnection.cookie.CookieStore;
import com.jm.android.jmconnection.cookie.parse.CookieParser;

import java.util.HashMap;
import java.util.Map;

public class HeaderManager {
    private HashMap<String, String> headers = null;

    private static class InstanceHolder {
        private static HeaderManager instance = new HeaderManager();
    }

    public HeaderManager() {
        headers = new HashMap<String, String>();
    }

    public static HeaderManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * needClear 为 true 时先清空，再加入
     */
    public synchronized void setHeaders(Map<String, String> headers, boolean needClear) {
        if (headers == null) {
            return;
        }
        if (needClear) {
            clearHeaders();
        }
        this.headers.putAll(headers);
        // Runs after the merge, so the store is rebuilt from the whole header map and not only
        // from the new entries.
        applyHeaders();
    }

    public synchronized void clearHeaders() {
        this.headers.clear();
    }

    public synchronized Map<String, String> getHeaders() {
        return new HashMap<String, String>(headers);
    }

    private void applyHeaders() {
        // clear CookieStore
        CookieStore.getInstance().clearCookies();

        // Names are matched case-insensitively, so "Cookie" and "COOKIE" both feed the store. The
        // store was just cleared, so cookies saved from earlier responses do not survive this
        // call.
        java.util.Iterator<Map.Entry<String, String>> headerIterator = headers.entrySet().iterator();
        while (headerIterator.hasNext()) {
            Map.Entry<String, String> header = headerIterator.next();
            String key = header.getKey();
            String val = header.getValue();
            if (key.toLowerCase().equals("cookie")) {
                applyCookieHeader(val);
            }
        }

    }

    private void applyCookieHeader(String val) {
        if (!TextUtils.isEmpty(val)) {
            Map<String, String> cookies = CookieParser.parseCookies(val);
            CookieStore.getInstance().saveCookieMap(cookies);
        }
    }

    public synchronized void addHeader(String key, String val) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
            return;
        }

        this.headers.put(key, val);

        // Unlike setHeaders, the store is not cleared first, so these cookies are merged over the
        // ones already held.
        if (key.toLowerCase().equals("cookie")) {
            applyCookieHeader(val);
        }
    }

}
