/*
 * One report reason: the JSON "name" as its label, the "type" sent on submit, and the check state
 * and list position set by the adapter.
 */
package com.selrelor.girls.detail.view.report;

import com.alibaba.fastjson.annotation.JSONField;

import org.json.JSONObject;

public class ReportItem {
    @JSONField(name = "name")
    public String desc;
    @JSONField(name = "type")
    public String type;
    public boolean isCheck = false;
    public int index;

    public void parse(JSONObject json) {
        desc = json.optString("name");
        type = json.optString("type");
    }
}
