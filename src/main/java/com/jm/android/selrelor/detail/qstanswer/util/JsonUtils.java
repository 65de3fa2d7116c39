/*
 * Reads string values from an org.json object with a fallback chain: the stored value when
 * non-empty, otherwise def, and "" when def is null or empty too, so the result is never null.
 */
package com.jm.android.selrelor.detail.qstanswer.util;

import android.text.TextUtils;

import org.json.JSONObject;

public class JsonUtils {

    public static String getJsonString(JSONObject jo, String key) {
        return getJsonString(jo, key, "");
    }

    public static String getJsonString(JSONObject jo, String key, String def) {
        if (jo == null) {
            return isEmptyString(def) ? "" : def;
        }
        if (isEmptyString(key)) {
            return isEmptyString(def) ? "" : def;
        }
        String value = jo.optString(key);
        return isEmptyString(value) ? (isEmptyString(def) ? "" : def) : value;
    }

    public static boolean isEmptyString(String str) {
        return TextUtils.isEmpty(str);
    }
}
