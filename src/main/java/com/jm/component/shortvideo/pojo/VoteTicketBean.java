/*
 * Network response that reads one string, img, from the data object in parseData.
 */
package com.jm.component.shortvideo.pojo;

import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;

import org.json.JSONObject;

public class VoteTicketBean extends NetResponse{

    public String img;

    @Override
    protected void parseData(JSONObject data) {
        // A null data object leaves img null.
        if (data != null) {
            img = NetParseHelper.getString(data,"img");
        }
    }
}
