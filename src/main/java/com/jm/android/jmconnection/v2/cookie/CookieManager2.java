/*
 * Keeps one in-memory cookie store, keyed by name and shared by the whole process. Every add path
 * funnels through addCookie, which deletes on the value "deleted" and otherwise rebuilds the
 * cookie for store.example; the read methods return fresh snapshots.
 */
package com.jm.android.jmconnection.v2.cookie;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

public class CookieManager2 {
    /**
     * Keys are the names as passed, untrimmed, while stored cookies carry trimmed names, so "a"
     * and " a" are two entries that getCookieMap collapses into one, with the last one iterated
     * winning.
     */
    private Map<String,Cookie> cookies = new ConcurrentHashMap<>();
    private static class InstanceHolder {
        private static CookieManager2 instance = new CookieManager2();
    }

    public static CookieManager2 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Only name and value survive; the server's domain, path and expiry are replaced by
     * buildCookie.
     */
    public void addCookies(List<Cookie> newCookies) {

        if (newCookies != null) {
            for (Cookie cookie : newCookies) {
                String name = cookie.name();
                String value = cookie.value();

                addCookie(name, value);

            }

        }
    }

    public void addCookieMap(Map<String, String> cookieMap) {
        if (cookieMap != null) {
            Iterator<Map.Entry<String, String>> iter = cookieMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String value = entry.getValue();

                addCookie(key, value);
            }

        }
    }

    public void addCookie(String key, String value) {
        if(TextUtils.isEmpty(key)) return;
        // The comparison is trimmed: a value of " deleted " removes the key, while a null or empty
        // value stores a cookie with an empty value.
        if(!TextUtils.isEmpty(value) && value.trim().equals("deleted")){
            cookies.remove(key);
        }else {
            cookies.put(key, buildCookie(key, value));
        }
    }

    private Cookie buildCookie(String key,String value){
        if(key==null) key = "";
        if(value==null) value = "";
        // OkHttp's builder rejects untrimmed names and values, hence the trims; domain() makes the
        // cookie match store.example and its subdomains.
        Cookie.Builder builder = new Cookie.Builder().name(key.trim()).value(value.trim()).domain("store.example");
        Cookie cookie = builder.build();
        return cookie;
    }
    /**
     * A new HashMap is built on each call, so changes to it never reach the store.
     */
    public Map<String, String> getCookieMap() {
        HashMap<String, String> ret = new HashMap<>();
        if (cookies != null) {
            Iterator<Map.Entry<String, Cookie>> iter = cookies.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Cookie> entry = iter.next();
                Cookie cookie = entry.getValue();
                ret.put(cookie.name(), cookie.value());
            }

        }

        return ret;
    }

    public List<Cookie> getCookieList() {
        ArrayList<Cookie> cookieList = new ArrayList<>();
        if (cookies != null) {
            Iterator<Map.Entry<String, Cookie>> iter = cookies.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Cookie> entry = iter.next();
                Cookie cookie = entry.getValue();
                cookieList.add(cookie);
            }

        }


        return cookieList;

    }

    public void clear() {
        cookies.clear();
    }

}
