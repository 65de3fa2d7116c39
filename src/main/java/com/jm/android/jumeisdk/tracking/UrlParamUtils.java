/*
 * Builds a URL query string from a parameter map, with keys in sorted order.
 */
package com.jm.android.jumeisdk.tracking;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

public class UrlParamUtils {
    /**
     * Values that are null, empty or the text "null" are skipped, and values are URL-encoded while
     * keys are not. A blank charset means UTF-8, and a pair whose encoding fails is dropped.
     * Example: {b="x y", a="1", c=""} gives a=1&b=x+y.
     */
    public static String buildQueryString(Map<String, String> params, String charset) {
        String paramsUrlQuery = "";
        if (params == null || params.isEmpty()) {
            return paramsUrlQuery;
        }
        String realCharset = "UTF-8";
        if (!TextUtils.isEmpty(charset)) {
            realCharset = charset;
        }
        StringBuilder sb = new StringBuilder();
        String[] keys = params.keySet().toArray(new String[]{});
        Arrays.sort(keys);
        for (String key : keys) {
            String val = params.get(key);
            if (val != null && !val.equals("") && !val.equals("null")) {
                try {
                    val = URLEncoder.encode(val, realCharset);
                    sb.append(key).append("=").append(val).append("&");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        paramsUrlQuery = sb.toString();
        // 去掉末尾的"&"
        if (paramsUrlQuery.length() > 0) {
            paramsUrlQuery = paramsUrlQuery.substring(0, paramsUrlQuery.length() - 1);
        }
        return paramsUrlQuery;
    }
}
