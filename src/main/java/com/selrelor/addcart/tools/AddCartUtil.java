/*
 * Percent-encodes and decodes strings as UTF-8 for building query strings, and turns a scheme URL
 * into a parameter map through HttpHelper. Each method catches its encoding failure and falls back
 * to an empty string or an empty map, so callers never handle a checked exception.
 */
package com.selrelor.addcart.tools;

import android.text.TextUtils;

import com.jm.android.jumeisdk.HttpHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AddCartUtil {
    /**
     * Builds one "&key=value" fragment with the value encoded, or returns "" when either part is
     * null or empty, so fragments can be joined without gaps; for example ("sku", "a b") gives
     * "&sku=a+b".
     */
    public static String fixEncodeParams(String key, String value) {
        String result = "";
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            result = "&" + key + "=" + encode(value);
        }
        return result;
    }

    /**
     * 编码
     */
    public static String encode(String origin) {
        String str = "";
        if (TextUtils.isEmpty(origin)) {
            return str;
        }
        try {
            str = URLEncoder.encode(origin, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
        return str;

    }

    /**
     * 解码
     */
    public static String decode(String encode) {
        String str = "";
        if (TextUtils.isEmpty(encode)) {
            return str;
        }
        try {
            str = URLDecoder.decode(encode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static Map<String, String> parseUrl(String url) {
        Map<String, String> params;
        try {
            params = HttpHelper.parseSchemeUrl(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            params = new HashMap<>();
        }
        return params;
    }
}
