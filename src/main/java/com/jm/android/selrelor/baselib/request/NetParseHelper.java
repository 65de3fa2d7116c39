/*
 * Reads typed values from org.json objects without throwing: each getter returns its default when
 * the object is null or the key is empty, and swallows conversion errors. Numeric getters first
 * read the value as a string and then convert it. getStringByDefaultKey picks a key by screen
 * width, and parseBean fills an IParser in place.
 */
package com.jm.android.selrelor.baselib.request;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析json
 *
 */
public class NetParseHelper {

    public static float getFloat(JSONObject jsonObject, String key) {
        return getFloat(jsonObject, key, 0);
    }

    /**
     * optString gives an empty string for a missing key, so parseFloat throws and the default is
     * kept. A JSON number is read through its text, so 2.5 becomes "2.5" and then 2.5f.
     */
    public static float getFloat(JSONObject jsonObject, String key, float defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        float value = defaultValue;
        try {
            String valueStr = jsonObject.optString(key);
            value = Float.parseFloat(valueStr);
        } catch (Exception e) {
        }
        return value;
    }

    public static double getDouble(JSONObject jsonObject, String key) {
        return getDouble(jsonObject, key, 0);
    }

    public static double getDouble(JSONObject jsonObject, String key, double defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        double value = defaultValue;
        try {
            String valueStr = getString(jsonObject, key);
            value = StringUtils.toDouble(valueStr);
        } catch (Exception e) {
        }
        return value;
    }

    public static int getInt(JSONObject jsonObject, String key) {
        return getInt(jsonObject, key, 0);
    }

    /**
     * A missing key reaches toIntOrDefault as an empty string together with the default, and that
     * call decides the result.
     */
    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        int value = defaultValue;
        try {
            String valueStr = getString(jsonObject, key);
            value = StringUtils.toIntOrDefault(valueStr, defaultValue);
        } catch (Exception e) {
        }
        return value;
    }


    public static String getString(JSONObject jsonObject, String key) {
        return getString(jsonObject, key, null);
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        // A null default becomes an empty string, so a null object, empty key or missing key never
        // yields null.
        String value = defaultValue == null ? "" : defaultValue;
        if (jsonObject == null || TextUtils.isEmpty(key) || !jsonObject.has(key)) {
            return value;
        }
        // Once the key exists the default is ignored, and numbers and booleans come back as text.
        value = jsonObject.optString(key);
        return value;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }
        JSONObject value = jsonObject.optJSONObject(key);
        return value;
    }

    public static JSONObject getJSONObject(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        // Indices outside 0 to length-1 return null; an element that is not an object also gives
        // null from optJSONObject.
        if (index > length - 1 || index < 0) {
            return null;
        }
        JSONObject value = jsonArray.optJSONObject(index);
        return value;
    }

    /**
     * Returns null when the key is absent or its value is not an array.
     */
    public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key) || !jsonObject.has(key)) {
            return null;
        }
        JSONArray value = jsonObject.optJSONArray(key);
        return value;
    }

    /**
     * 按默认键取出对应的字符串
     */
    public static String getStringByDefaultKey(JSONObject jsonObject) {
        if (jsonObject == null) {
            return "";
        }
        // The keys are image widths; the one closest to the screen width is read.
        String key = String.valueOf(IconSizeUtils.findClosestSize(jsonObject, ScreenUtils.getScreenWidth()));
        String response = getString(jsonObject, key);
        return response;
    }

    /**
     * Fills and returns the same instance it was given; a null JSON object returns that instance
     * unparsed, and a null instance gives null without parsing.
     */
    public static <D extends IParser> D parseBean(JSONObject jsonObject, D defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        } else {
            if (defaultValue == null) {
                return null;
            } else {
                defaultValue.parse(jsonObject);
                return defaultValue;
            }
        }
    }
}
