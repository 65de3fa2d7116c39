package com.jm.android.selrelor.react;

import java.util.HashMap;
import java.util.Map;

public class MapConverter {

    /**
     * 将Map<String, Object> 转为 Map<String, String>
     */
    public static Map<String, String> toStringMap(Map<String, Object> map) {
        // A null input yields an empty map, never null; each value is stored as its toString()
        // text.
        Map<String, String> result;
        if (map != null) {
            result = new HashMap<>(map.size());
            for (String key : map.keySet()) {
                result.put(key, map.get(key).toString());
            }
        } else {
            result = new HashMap<>();
        }
        return result;
    }
}
