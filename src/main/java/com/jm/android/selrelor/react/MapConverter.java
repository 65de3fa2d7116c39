package com.jm.android.selrelor.react;

import java.util.HashMap;
import java.util.Map;

public class MapConverter {

    /**
     * 将Map<String, Object> 转为 Map<String, String>
     */
    public static Map<String, String> toStringMap(Map<String, Object> map) {
        // A null input yields an empty map, never null; each non-null value is stored as its
        // toString() text, and a null value stays null.
        Map<String, String> result;
        if (map != null) {
            result = new HashMap<>(map.size());
            for (String key : map.keySet()) {
                Object value = map.get(key);
                result.put(key, value == null ? null : value.toString());
            }
        } else {
            result = new HashMap<>();
        }
        return result;
    }
}
