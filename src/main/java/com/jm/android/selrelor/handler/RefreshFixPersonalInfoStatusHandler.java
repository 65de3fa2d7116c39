/*
 * Parses the personal-info completeness response. Each flag under data.complete becomes a boolean
 * that is true only when its string form is "1". nickname, avatar and mobile are read straight
 * from data. Without a "data" object every field keeps its default.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 *     {
            "result":1,
            "message":"",
            "error":"",
            "data": {
                "complete":{
                    "is_complete":0,
                    "is_nickname":0,
                    "is_avatar":0,
                    "is_bind":0,
                    "is_suggest_change_nickname":1
                    }
                "nickname":"guest_0000000",
                "mobile":""
                 }
     }
 *
 */
public class RefreshFixPersonalInfoStatusHandler extends BaseJsonData{

    public boolean is_all = false;
    public boolean is_nickname = false;
    public boolean is_avatar = false;
    public boolean is_bind = false;
    /**
     * Unlike the other flags this defaults to true, so it stays true when "complete" is absent;
     * once "complete" is present it becomes false unless the key reads "1".
     */
    public boolean is_suggest_change_nickname = true;
    public String  nickname = "";
    public String  avatar = "";
    public String  mobile = "";


    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        JSONObject objData = jsonObj.optJSONObject("data");
        if (objData != null) {
            JSONObject objDataComplete = objData.optJSONObject("complete");
            if (objDataComplete != null) {
                // optString renders the number 1 as "1", so is_complete: 1 and "1" both give true,
                // while 0, "true", 1.0 (rendered "1.0") or a missing key give false.
                is_all = "1".equals(objDataComplete.optString("is_complete"));
                is_nickname = "1".equals(objDataComplete.optString("is_nickname"));
                is_avatar = "1".equals(objDataComplete.optString("is_avatar"));
                is_bind = "1".equals(objDataComplete.optString("is_bind"));
                is_suggest_change_nickname = "1".equals(objDataComplete.optString("is_suggest_change_nickname")) ? true : false;
            }
            // These are read even when "complete" is missing, and a missing key yields "".
            nickname = objData.optString("nickname");
            avatar = objData.optString("avatar");
            mobile = objData.optString("mobile");
        }
    }

}
