/*
 * Converts React Native bridge data into plain Java values without throwing on absent input. A
 * generic object map becomes a String-to-String map, and typed getters read a ReadableMap with a
 * fallback default. Each getter first consults hasKey, which rejects a null map or an empty key
 * before asking the map itself.
 */
package com.jm.android.selrelor.react;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 转换RN传递的参数
 */

public class ReactMapUtils {

    /**
     * Never returns null: a null input yields an empty map. Each value becomes its toString()
     * while a null value stays a null entry, so {a=1, b=null} becomes {a="1", b=null}.
     */
    public static Map<String, String> toStringMap(@Nullable Map<String, Object> map) {

        Map<String, String> result;

        if (map != null) {
            result = new HashMap<>(map.size());
            Set<String> set = map.keySet();
            for (String key : set) {
                Object obj = map.get(key);
                result.put(key, obj == null ? null : obj.toString());
            }
        } else {
            result = new HashMap<>();
        }
        return result;
    }

    /**
     * Returns "" when the map is null or the key is empty or absent; getInt and getBoolean below
     * fall back to 0 and false in the same way.
     */
    public static String getString(ReadableMap map, String key) {
        String result = "";
        if (hasKey(map, key)) {
            result = map.getString(key);
        }
        return result;
    }

    public static int getInt(ReadableMap map, String key) {
        int result = 0;
        if (hasKey(map, key)) {
            result = map.getInt(key);
        }
        return result;
    }

    public static boolean getBoolean(ReadableMap map, String key) {
        boolean result = false;
        if (hasKey(map, key)) {
            result = map.getBoolean(key);
        }
        return result;
    }

    private static boolean hasKey(ReadableMap map, String key) {
        if (null == map || TextUtils.isEmpty(key)) {
            return false;
        } else {
            return map.hasKey(key);
        }
    }
}
