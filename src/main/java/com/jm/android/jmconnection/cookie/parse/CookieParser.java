package com.jm.android.jmconnection.cookie.parse;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CookieParser {


    /**
     * 解析字符串为HashMap
     * "PHPSESSID=; _SUV=; __dxca=; _juvd_=; DSESSIONID=; _tracker_stay=\"\"; _tracker_once=\"\"; _entry__=''; _utm_=; _juid_=''; _trackerstay_from_=''; _trackeronce_from_=''"
     * 或
     * PHPSESSID=; _SUV=; __dxca=; _juvd_=; HNID=''; _tracker_stay=\"\"; _tracker_once=\"\"; _entry__=''; _utm_=; _juid_=''; _trackerstay_from_=''; _trackeronce_from_=''
     * 或
     * DSESSIONID="";
     * @param cookie cookie字符串
     */
    public static Map<String, String> parseCookies(String cookie) {
        HashMap<String, String> result = new HashMap<String, String>();

        if (TextUtils.isEmpty(cookie)) {
            return result;
        }

        cookie = cookie.trim();

        // split(";") on a string with no ';' yields the whole string, so a lone pair is parsed too.
        for (String token : cookie.split(";")) {
            parseCookiePair(result, token);
        }

        return result;
    }

    private static void parseCookiePair(HashMap<String, String> map, String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

        String[] token = s.split("=", -1);
        if (token.length == 2) {
            if (!token[0].trim().equals("")) {
                map.put(token[0].trim(), token[1]);
            }
        } else if (token.length > 2) {
            String result = "";
            for (int i=1; i<token.length; i++) {
                if (i == token.length - 1) {
                    result += token[i];
                } else {
                    result += token[i] + "=";
                }
            }
            map.put(token[0].trim(), result);
        } else if (token.length == 1) {
            // do nothing
        }
    }
}
