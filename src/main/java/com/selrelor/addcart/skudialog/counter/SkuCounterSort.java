/*
 * One sort option parsed from JSON. sort and title are read as strings, with missing keys becoming
 * empty, and is_default is true only when the value is "1".
 */
package com.selrelor.addcart.skudialog.counter;

import org.json.JSONObject;

public class SkuCounterSort {
    public String sort;
    public boolean is_default;
    public String title;

    public SkuCounterSort() {
    }

    public SkuCounterSort(JSONObject object) {
        parse(object);
    }

    public void parse(JSONObject object) {
        sort=object.optString("sort");
        title=object.optString("title");
        is_default="1".equals(object.optString("is_default"));
    }
}
