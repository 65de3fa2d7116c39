/*
 * Collects default search parameters in a HashMap; put replaces any value already stored for a
 * key, and the getter returns the live map.
 */
package com.selrelor.list.model;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 默认搜索条件集合
 *
 */
public class DefaultSearch {
    private Map<String, String> defaultSearchParams = new HashMap<>();

    public Map<String, String> getDefaultSearchParams() {
        return defaultSearchParams;
    }

    public void put(String key, String value) {
        defaultSearchParams.put(key, value);
    }
}
