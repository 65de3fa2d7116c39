/*
 * Reads the like result from data.num, an object nested inside data that holds both the count
 * string and the integer like_status; without data both keep their defaults.
 */
package com.selrelor.girls.praise;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class PraiseHandler extends BaseJsonData {


    public int like_status=0;
    public String num;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        JSONObject result = json.optJSONObject("data");
        if (result != null) {
            JSONObject js = result.optJSONObject("num");
            num = js.optString("num");
            like_status = js.optInt("like_status");
        }
    }
}
