/*
 * Response entity for post praise requests; beyond the base parse it stores no fields.
 */
package com.selrelor.girls.praise;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class PraiseHandlerNew extends BaseJsonData {


    public int like_status = 0;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        json.optJSONObject("data");
    }
}
