/*
 * Base for message-box delete responses that parse JSON by handing it straight to the shared
 * parser, leaving listener callbacks to subclasses.
 */
package com.jm.android.selrelor.usercenter.handler;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public abstract class MsgBoxDeleteHandler extends BaseJsonData
        implements ApiRequest.ApiWithParamListener{


    @Override
    public void parse(JSONObject response) {
        super.parse(response);
    }
}
