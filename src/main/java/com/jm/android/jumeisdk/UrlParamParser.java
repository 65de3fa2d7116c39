package com.jm.android.jumeisdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The SDK tools under the name most callers use: the url, login and network helpers of HttpHelper
 * (and its NetworkUtils2 base), with LoginHelper's for the rest.
 */
public class UrlParamParser extends HttpHelper {

    /** The parameters after the url's "?" (or after the sample-app prefix). */
    public static HashMap<String, String> parseParams(String url) throws UnsupportedEncodingException {
        return parseSchemeUrl(url);
    }

    public static HashMap<String, String> parseUrlParams(String url) throws UnsupportedEncodingException {
        return parseSchemeUrl(url);
    }

    public static HashMap<String, String> parseQuery(String url) throws UnsupportedEncodingException {
        return parseSchemeUrl(url);
    }

    /** A flat JSON object's members as strings. */
    public static HashMap<String, String> toParamMap(String json) throws JSONException {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }

    public static InetAddress getInetAddress(String ip) throws UnknownHostException {
        return parseIpAddress(ip);
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    public static boolean isUserLogin(Context context) {
        return isLoggedIn(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return LoginHelper.isNetworkAvailable(context);
    }

    public static boolean isMobileNetwork(Context context) {
        return LoginHelper.isMobileNetwork(context);
    }

    public static String getImei(Context context) {
        return LoginHelper.getImei(context);
    }

    public static String getMac(Context context) {
        return getMacAddress(context);
    }
}
