/*
 * Copies code, action and message from the top level of a wish reply after the base parse. All
 * three start as empty strings, so they are non-null even before parsing.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AddWishActiveHandler extends BaseJsonData{

    public String code = "";
    public String action = "";
    public String message = "";

    @Override
    public void parse(JSONObject obj){
        super.parse(obj);

        if(obj != null){
            this.code = obj.optString("code");
            this.action = obj.optString("action");
            this.message = obj.optString("message");

            obj.optBoolean("data");

        }
    }
}
