/*
 * Builds the header map for a Volley request: it joins the cookies held by CookieStore into one
 * Cookie header and registers it with HeaderManager. It then takes HeaderManager's header map and
 * sets Host and X-Online-Host in it to the host of the request URL.
 */
package com.jm.android.jmconnection.http;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.jm.android.jmconnection.cookie.CookieStore;
import com.jm.android.jmconnection.header.HeaderManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class CookieHeaders {

    public static Map<String, String> buildRequestHeaders(Request request) throws AuthFailureError {
        HashMap<String, String> headers;
        String host = Uri.parse(request.getUrl()).getHost();
        StringBuilder sb = new StringBuilder();
        CookieStore mCookieStore = CookieStore.getInstance();
        List<Cookie> list = mCookieStore.getCookieList();
        if (list != null) {
            int index = 0;
            // Cookies are joined as name=value with a bare semicolon between them, so a=1 and b=2
            // give "a=1;b=2", and a cookie with an empty name adds only its value.
            for (Cookie c : list) {
                sb.append(c.name());
                if (!TextUtils.isEmpty(c.name())) {
                    sb.append("=");
                }
                sb.append(c.value());
                if (index < list.size() - 1) {
                    sb.append(";");
                }
                index++;
            }
        }
        if (!TextUtils.isEmpty(sb)) {
            HeaderManager.getInstance().addHeader("Cookie", sb.toString());
        }
        headers = (HashMap<String, String>) HeaderManager.getInstance().getHeaders();
        // With no cookies, a Cookie entry left in the map by an earlier call is removed so that
        // none is sent.
        if (TextUtils.isEmpty(sb)) {
            headers.remove("Cookie");
        }
        headers.put("Host", host);
        headers.put("X-Online-Host", host);
        return headers;
    }
}
