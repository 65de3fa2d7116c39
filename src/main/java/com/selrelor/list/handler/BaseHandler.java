/*
 * Copies the top-level code, message and action of a response into string fields after the base
 * parse; missing keys give empty strings, and a null object leaves them null.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class BaseHandler extends BaseJsonData{

    public String code;
    public String message;
    public String action;

    public BaseHandler() {
        super();
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if(object != null){
            code = object.optString("code");
            message = object.optString("message");
            action = object.optString("action");

        }
    }
}
