/*
 * Stores the data object's user_id in userId; a missing data leaves userId unchanged, and a
 * missing key yields an empty string.
 */
package com.selrelor.list.shoppe.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class TopicDetailHandler extends BaseJsonData {

    public String userId;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (jsonObject != null) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                userId = data.optString("user_id");
            }
        }
    }
}
