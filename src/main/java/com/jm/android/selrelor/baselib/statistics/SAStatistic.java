/*
 * Mutable holder of a page URL, default empty, and nullable JSON properties.
 */
package com.jm.android.selrelor.baselib.statistics;

import org.json.JSONObject;

public class SAStatistic {

    public SAStatistic() {
    }

    //页面URL
    public String url = "";
    //页面属性
    public JSONObject properties = null;
}
