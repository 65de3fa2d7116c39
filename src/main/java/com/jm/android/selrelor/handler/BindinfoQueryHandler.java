/*
 * Parses a bind-info query response, copying the user id and the bound phone number from its data
 * object into public fields.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class BindinfoQueryHandler  extends BaseJsonData {

    public String uid;// 用户id
    public String phone_number;// 绑定的手机号码
    public String send_hour;// 发送时间
    public String bind_time; //绑定时间

    private  JSONObject obj;

    @Override
    public void parse(JSONObject jsonObj) {

        super.parse(jsonObj);

        if (jsonObj == null) {
            return;
        }

        // Without a data object, uid and phone_number keep their earlier values. The phone number
        // is read from the key "hp".
        obj = jsonObj.optJSONObject("data");
        if(obj!=null){
            uid = obj.optString("uid");
            phone_number = obj.optString("hp");
        }

    }
}
