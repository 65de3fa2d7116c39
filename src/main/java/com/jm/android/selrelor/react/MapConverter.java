package com.jm.android.selrelor.react;

import java.util.Map;

public class MapConverter {

    /**
     * 将Map<String, Object> 转为 Map<String, String>
     */
    public static Map<String, String> toStringMap(Map<String, Object> map) {
        // A null input yields an empty map, never null; each non-null value is stored as its
        // toString() text, and a null value stays null.
        return ReactMapUtils.toStringMap(map);
    }
}
