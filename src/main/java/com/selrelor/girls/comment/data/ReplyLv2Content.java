/*
 * Parses the server's answer to saving a second-level reply, which sits directly in "data".
 * saveSuccess is true only when that object carries a non-empty parent_id. Without "data",
 * replyLv2 stays null and saveSuccess stays false; parent_name is never set here.
 */
package com.selrelor.girls.comment.data;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class ReplyLv2Content extends BaseJsonData {

    public ReplyLv2 replyLv2;
    public boolean saveSuccess;

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        JSONObject dataJson = object.optJSONObject("data");
        if (dataJson != null) {
            replyLv2 = new ReplyLv2();
            replyLv2.parse(dataJson);
            replyLv2.parent_id = dataJson.optString("parent_id");
            if (!TextUtils.isEmpty(replyLv2.parent_id)) {
                saveSuccess = true;
            }
        }
    }

}
