package com.jm.android.selrelor.detail.qstanswer.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * Only the base class parses the praise-reply response; nothing else is read.
 */
public class ReplyPraiseHandler extends BaseJsonData {

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
    }
}
