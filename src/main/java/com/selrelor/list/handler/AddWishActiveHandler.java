/*
 * Copies code, action and message from the top level of an add-wish response, not from data.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AddWishActiveHandler extends BaseJsonData {

    /**
     * Start as empty strings, so they stay non-null even if parse gets a null object.
     */
    public String code = "";
    public String action = "";
    public String message = "";

    public AddWishActiveHandler(){
        super();
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if(object != null){
            code = object.optString("code");
            action= object.optString("action");
            message= object.optString("message");
            object.optBoolean("data");
        }
    }
}
