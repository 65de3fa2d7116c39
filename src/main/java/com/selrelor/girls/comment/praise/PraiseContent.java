/*
 * Response entity for the praise, delete and report-type requests. After the base NetResponse
 * parsing, it reads the "copper" string, which PraisePresenter hands to the view as the new praise
 * number.
 */
package com.selrelor.girls.comment.praise;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;

import org.json.JSONObject;

public class PraiseContent extends NetResponse implements IParser {

    public String copper;

    /**
     * parseData never sets this flag, so it stays false.
     */
    public boolean isPraised = false;

    @Override
    protected void parseData(JSONObject data) {

        super.parseData(data);

        copper = NetParseHelper.getString(data, "copper");
    }
}
