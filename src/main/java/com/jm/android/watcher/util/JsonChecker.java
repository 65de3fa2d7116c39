package com.jm.android.watcher.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Tells whether a body or header text is JSON, so that reports can keep it as a parsed object.
 */
public class JsonChecker {

    /** True when the text parses as a JSON object. */
    public static boolean isJson(String text) {
        return parse(text) instanceof JSONObject;
    }

    /** True when the text parses as a JSON object or array. */
    public static boolean isJsonString(String text) {
        Object value = parse(text);
        return value instanceof JSONObject || value instanceof JSONArray;
    }

    private static Object parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parse(text);
        } catch (Exception e) {
            return null;
        }
    }
}
