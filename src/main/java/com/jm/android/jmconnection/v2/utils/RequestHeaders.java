/*
 * Builds the shared request headers. It joins the cookie manager's cookies into one Cookie string
 * and stores it in HeaderStore, then sets Host and X-Online-Host to the request URL's host in the
 * map from HeaderStore.getHeaders and returns that map.
 */
package com.jm.android.jmconnection.v2.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.jm.android.jmconnection.v2.cookie.CookieManager2;
import com.jm.android.jmconnection.v2.header.HeaderStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class RequestHeaders {

    /**
     * 创建网络模块使用到的Header
     */
    public static Map<String, String> buildHeaders(Request request) throws AuthFailureError {
        String url = request.getUrl();
        Uri uri = Uri.parse(url);

        String host = uri.getHost();

        // set cooke to host

        StringBuilder cookies = new StringBuilder();

        List<Cookie> cookieList = CookieManager2.getInstance().getCookieList();
        if(cookieList != null) {
            int i = 0;
            for(Cookie c :cookieList){
                cookies.append(c.name());
                // A cookie with an empty name gets no '=', so [a=1, (empty name)=x] becomes
                // "a=1;x".
                if(!TextUtils.isEmpty(c.name())) {
                    cookies.append("=");
                }
                cookies.append(c.value());
                // Separator only between entries, so no trailing ';'.
                if(i < cookieList.size()-1) {
                    cookies.append(";");
                }
                i++;
            }
        }

        // An empty cookie list stores nothing here, so a Cookie value already in the store is not
        // cleared by this method.
        if(!TextUtils.isEmpty(cookies)){
            HeaderStore.getInstance().putHeader("Cookie", cookies.toString());
        }



        // The cast throws ClassCastException if the store returns a Map that is not a HashMap.
        Map<String, String> globalHeaders = (HashMap<String, String>) HeaderStore.getInstance().getHeaders();


        globalHeaders.put("Host", host);

        globalHeaders.put("X-Online-Host",host);

        return globalHeaders;
    }
}
