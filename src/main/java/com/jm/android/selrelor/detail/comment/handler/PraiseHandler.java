/*
 * Only delegates to the base class parse and keeps no data of its own for a praise response.
 */
package com.jm.android.selrelor.detail.comment.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class PraiseHandler extends BaseJsonData {
    @Override
    public void parse(JSONObject jSonObject) {
        super.parse(jSonObject);
    }
}
