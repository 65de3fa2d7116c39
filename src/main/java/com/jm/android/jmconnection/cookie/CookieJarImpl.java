/*
 * Connects OkHttp's cookie hooks to the shared CookieStore singleton. Cookies from each response
 * are stored there and also sent as header changes to the listeners registered with
 * NetworkManager. Cookies for each outgoing request are read back from the store. A cookie whose
 * value is "deleted" counts as a removal on both sides.
 */
package com.jm.android.jmconnection.cookie;

import com.jm.android.jmconnection.core.HeaderListener;
import com.jm.android.jmconnection.core.NetworkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        CookieStore.getInstance().saveCookies(cookies);

        HashSet<WeakReference<HeaderListener>> list = NetworkManager.getInstance().getListeners();

        if (list == null || cookies == null) {
            return;
        }

        // Cookies are split by trimmed value: "deleted" goes to removeHeaders and anything else to
        // addHeaders. A repeated name keeps only its last value, so a=1 followed by a=2 sends a=2.
        HashMap<String, String> addHeaders = new HashMap<String, String>();
        HashMap<String, String> removeHeaders = new HashMap<String, String>();

        for (Cookie cookie : cookies) {
            if (cookie.value().trim().equals("deleted")) {
                removeHeaders.put(cookie.name().trim(), cookie.value().trim());
            } else {
                addHeaders.put(cookie.name().trim(), cookie.value().trim());
            }
        }

        if (list != null) {
            Iterator<WeakReference<HeaderListener>> iter = list.iterator();
            while (iter.hasNext()) {
                WeakReference<HeaderListener> headerListenerWeakReference = iter.next();
                // Listeners are held weakly and may already have been collected. Cleared
                // references are skipped but stay in the set.
                if (headerListenerWeakReference == null || headerListenerWeakReference.get() == null) {
                    continue;
                }

                if (addHeaders.size() != 0) {
                    headerListenerWeakReference.get().addHeaders(addHeaders);
                }

                if (removeHeaders.size() != 0) {
                    headerListenerWeakReference.get().removeHeaders(removeHeaders);
                }
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Each stored cookie is tested with Cookie.matches. CookieStore gives every cookie the
        // same fixed domain, so that domain decides which hosts receive them.
        List<Cookie> matching = new ArrayList<Cookie>();
        for (Cookie cookie : CookieStore.getInstance().getCookieList()) {
            if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }
}
