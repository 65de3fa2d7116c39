/*
 * Connects OkHttp's cookie handling to the shared CookieStore: each response's cookies are stored,
 * and each request is sent the whole stored list whatever its URL. After storing, the response
 * cookies are split into added and deleted sets and passed to every live observer registered with
 * ConnectionManager.
 */
package com.jm.android.jmconnection.v2.cookie;

import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.v2.CookieObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 重写请求和回应的cookie，设置特定的cookie
 */
public class PersistentCookieJar implements CookieJar {

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // 保存响应中的cookie，并通知观察者新增与删除的cookie
        CookieStore.getInstance().saveCookies(cookies);
        HashSet<WeakReference<CookieObserver>> observers = ConnectionManager.getInstance().getCookieObservers();
        if (observers != null && cookies != null) {
            HashMap<String, String> addCookies = new HashMap<>();
            HashMap<String, String> delCookies = new HashMap<>();
            // A cookie whose trimmed value is "deleted" goes into the deleted map and any other
            // into the added map, both keyed by trimmed name, so a repeated name keeps its last
            // value.
            for (Cookie cookie : cookies) {
                if (cookie.value().trim().equals("deleted")) {
                    delCookies.put(cookie.name().trim(), cookie.value().trim());
                } else {
                    addCookies.put(cookie.name().trim(), cookie.value().trim());
                }
            }
            if (observers != null) {
                for (WeakReference<CookieObserver> observer : observers) {
                    // Observers whose referents were collected are skipped, and each callback
                    // fires only when its map is non-empty.
                    if (observer != null && observer.get() != null) {
                        if (addCookies.size() != 0) {
                            observer.get().onCookiesAdded(addCookies);
                        }
                        if (delCookies.size() != 0) {
                            observer.get().onCookiesDeleted(delCookies);
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return CookieStore.getInstance().getCookieList();
    }

}
