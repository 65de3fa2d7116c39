/*
 * Reads a praise count from data.num.num into the public num field after the base parse. num keeps
 * its previous value, which is 0 for a new instance, when any level of that path is missing.
 */
package com.jm.android.selrelor.detail.comment.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class CommentPraiseHandler extends BaseJsonData {
    public int num;
    @Override
    public void parse(JSONObject jSonObject) {
        super.parse(jSonObject);
        if (jSonObject != null) {
            JSONObject dataJson = jSonObject.optJSONObject("data");
            if (dataJson != null) {
                JSONObject numJson = dataJson.optJSONObject("num");
                if (numJson != null) {
                    num = numJson.optInt("num");
                }
            }
        }
    }
}
