/*
 * After BaseJsonData.parse, copies the top-level code, message and action strings; a null object
 * leaves them null, and missing keys give empty strings.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class FeedbackForSearchHandler extends BaseJsonData {
    public String code;
    public String message;
    public String action;
    public void parse(JSONObject obj){
        super.parse(obj);
        if(obj != null){
            code = obj.optString("code");
            message = obj.optString("message");
            action = obj.optString("action");

        }
    }
}
