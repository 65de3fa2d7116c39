/*
 * Reads a phone-verification reply: notice comes from data.msg, and isSuccess is true only when
 * data.type equals "success".
 */
package com.selrelor.addcart.data;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class VerifyPhoneHandler extends BaseJsonData {

    public boolean isSuccess;
    public String  notice;

    @Override
    public void parse(JSONObject js) {
        super.parse(js);
        JSONObject dataObj = js.optJSONObject("data");
        // Without a data object, both fields keep their previous values.
        if (dataObj == null) {
            return;
        } else {
            notice = dataObj.optString("msg");
            isSuccess = TextUtils.equals(dataObj.optString("type"), "success");
        }
    }
}
