/*
 * Reads a count and a scheme string from the response's nested "data" object, after the base class
 * parses the full JSON.
 */
package com.selrelor.girls.group.model;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class StayCount extends BaseJsonData {
    /**
     * 停留数量
     */
    public int num;

    /**
     * 跳转地址
     */
    public String scheme;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (jsonObject != null) {
            JSONObject nObject = jsonObject.optJSONObject("data");
            // Without a data object, num and scheme keep their prior values.
            if (nObject != null) {
                num = nObject.optInt("num", 0);
                scheme = nObject.optString("scheme");
            }
        }
    }
}
