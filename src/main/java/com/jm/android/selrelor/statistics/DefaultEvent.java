/*
 * Serializable event record with four public string fields, each starting empty, and a private map
 * of extra key/value pairs; getAdditionalMap returns that same map object rather than a copy.
 */
package com.jm.android.selrelor.statistics;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DefaultEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<String, String> mAdditionalMap = new HashMap<String, String>();

    public String event_id = "";
    public String event_label = "";
    public String param = "";
    public String paramValue = "";

    public void addMapKV(String key, String value) {
        // A pair with an empty or null key or value is dropped without notice, and a repeated key
        // overwrites the earlier value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        } else {
            mAdditionalMap.put(key, value);
        }
    }

    public Map<String, String> getAdditionalMap() {
        return mAdditionalMap;
    }

}
