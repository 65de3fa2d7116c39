/*
 * Parses a follow or unfollow reply after BaseJsonData.parse, reading code and message from the
 * top level and status from the data object; status stays null when data is missing.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class FollowAndRemoveHanlder extends BaseJsonData {
    public static final String RESULT_SUCCESS = "1";
    public static final String RESULT_FAILURE = "0";

    public int code;
    public String message;
    public String status;

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if(object != null){
            code = object.optInt("code");
            message = object.optString("message");
            JSONObject dataObj = object.optJSONObject("data");
            if(dataObj != null){
                status = dataObj.optString("status");
            }
        }
    }
}
