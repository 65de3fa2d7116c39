/*
 * Turns a Cookie-header-style string such as "a=1; b=x=y" into a name-to-value map by splitting on
 * ';' and then on '=', skipping pieces that contain no '='.
 */
package com.jm.android.jmconnection.v2.cookie.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析Cookies的工具类
 */

public class CookieParser {

    /**
     * 把参数转换为Map
     */
    @NonNull
    public static Map<String, String> parseCookies(String cookiesvalue) {
        HashMap<String, String> resultMap = new HashMap<>();
        if (!TextUtils.isEmpty(cookiesvalue)) {
            String trimedValue = cookiesvalue.trim();
            // split(";") on a value with no ';' yields the whole value, so a lone pair is parsed too.
            for (String pair : trimedValue.split(";")) {
                parsePair(resultMap, pair);
            }
        }
        return resultMap;
    }

    private static void parsePair(HashMap<String, String> map, String pair) {
        if (!TextUtils.isEmpty(pair)) {
            // The -1 limit keeps trailing empty parts, so "a=" gives ["a", ""] and stores an empty
            // value; names are trimmed but values are not, so " b= 2" stores "b" -> " 2".
            String[] sub = pair.split("=", -1);
            if (sub.length == 2) {
                if (!sub[0].trim().equals("")) {
                    map.put(sub[0].trim(), sub[1]);
                }
            } else if (sub.length > 2) {
                // 值中含有"="时重新拼接
                String currValue = "";
                // Rejoins everything after the first '=', e.g. "x=y=z" splits into [x, y, z] and
                // stores x -> "y=z".
                for (int i = 1; i < sub.length; i++) {
                    if (i == sub.length - 1) {
                        currValue += sub[i];
                    } else {
                        currValue += sub[i] + "=";
                    }
                }
                map.put(sub[0].trim(), currValue);
            } else if (sub.length == 1) {
                // 没有"="时忽略
            }
        }
    }
}
