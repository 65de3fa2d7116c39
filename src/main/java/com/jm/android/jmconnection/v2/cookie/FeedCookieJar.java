/*
 * Bridges OkHttp cookies to CookieManager2: responses store their cookies and tell registered
 * feeders what was added or deleted, and requests get the stored cookies whose domain and path
 * match the URL.
 */
package com.jm.android.jmconnection.v2.cookie;

import com.jm.android.jmconnection.v2.CookieFeeder;
import com.jm.android.jmconnection.v2.ConnectionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class FeedCookieJar implements CookieJar {
    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
        // Stored before feeders hear of it, so a callback reading CookieManager2 already sees the
        // change.
        CookieManager2.getInstance().addCookies(cookies);
        HashSet<WeakReference<CookieFeeder>> feeds = ConnectionManager.getInstance().getFeeders();
        {
            if (feeds == null || cookies == null) {
                return;
            }
            HashMap<String, String> addCookie = new HashMap<String, String>();
            HashMap<String, String> delCookie = new HashMap<String, String>();
            for (Cookie cookie : cookies) {
                // A repeated name keeps its last value in either map.
                if (cookie.value().trim().equals("deleted")) {
                    delCookie.put(cookie.name().trim(), cookie.value().trim());
                } else {
                    addCookie.put(cookie.name().trim(), cookie.value().trim());
                }
            }
            
            // Every live feeder gets the same two map objects, added before deleted; cleared
            // references are skipped, not removed.
            for (WeakReference<CookieFeeder> feed : feeds) {
                CookieFeeder feeder = feed == null ? null : feed.get();
                if(feeder == null)
                    continue;
                if(addCookie.size() != 0){
                    feeder.onCookiesAdded(addCookie);
                }
                if(delCookie.size() != 0){
                    feeder.onCookiesDeleted(delCookie);
                }
            }
        }

    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : CookieManager2.getInstance().getCookieList()) {
            // A null URL yields an empty list; OkHttp's matches checks domain, path and the secure
            // flag.
            if (httpUrl != null && cookie.matches(httpUrl)) {
                matching.add(cookie);
            }
        }
        return matching;
    }
}
