/*
 * Serializable holder for one stats scenario: page, refer, source and extra strings, plus a
 * key/value map filled through put.
 */
package com.jm.android.selrelor.statistics;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*
* 描述统计场景
* */
public class StatEventParams implements Serializable {
    /*
    * 统计参数，key和value为空时不存
    * */
    private Map<String, String> params = new HashMap<String, String>();

    /*页面名称*/
    public String pageName = "";
    public String refer = "";
    public String source = "";
    public String extra = "";

    /**
     * A repeated key overwrites the earlier value.
     */
    public void put(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
