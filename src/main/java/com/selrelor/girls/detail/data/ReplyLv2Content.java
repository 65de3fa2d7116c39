/*
 * Parses the response to posting a second-level reply into a ReplyLv2, reading parent_id from the
 * same data object. saveSuccess turns true only when the data object exists and parent_id is
 * non-empty; parent_name is left unset.
 */
package com.selrelor.girls.detail.data;

import android.text.TextUtils;

import com.jm.android.jumeisdk.data.ApiData;

import org.json.JSONObject;

public class ReplyLv2Content extends ApiData {

    public ReplyLv2 replyLv2;
    public boolean saveSuccess;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            replyLv2 = new ReplyLv2();
            replyLv2.parse(data);
            replyLv2.parent_id = data.optString("parent_id");
            if(!TextUtils.isEmpty(replyLv2.parent_id)){
                saveSuccess = true;
            }
        }
    }

}
