package com.jm.android.jumeisdk.tracking;

import java.util.Map;

/**
 * Formats a map for debug logs, one "key=value" entry per line.
 */
public class MapFormatter {

    public static String format(Map<String, String> map) {
        if (map == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append('\n').append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
