/*
 * Plain holder for three strings read from JSON; parse overwrites them by key and does nothing
 * when given null.
 */
package com.jm.android.selrelor.detail.product.counter;

import org.json.JSONObject;

public class CounterInfo {

    public String typeName;
    public String shortName;
    public String content;

    public void parse(JSONObject data) {
        if (data != null) {
            typeName = data.optString("type_name");
            shortName = data.optString("short_name");
            content = data.optString("content");
        }
    }

}
