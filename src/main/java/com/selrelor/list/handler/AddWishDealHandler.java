/*
 * Reads the top-level code and message of an add-deal-wish response and sets result to 1 when code
 * is 0.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AddWishDealHandler extends BaseJsonData {

    public int code;
    public String message;
    public String data;
    public String error;
    public int result;

    public AddWishDealHandler(){
        super();
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);

        if(object != null){
            code = object.optInt("code");
            // A missing or non-numeric code also reads as 0 and sets result; nothing sets result
            // back.
            if(code == 0){
                result = 1;
            }
            message= object.optString("message");
            // optString turns a JSON null into the text "null", which is mapped to an empty string
            // here.
            if("null".equals(message)){
                message = "";
            }
        }
    }
}
