/*
 * Parses a follow response: after the base parse, it keeps the numeric code, sets result to 1 when
 * the code reads "0", and keeps the message, turning a literal "null" into "".
 */
package com.selrelor.addcart.data;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * 加入关注返回参数
 */
public class AddWishHandler extends BaseJsonData {

    public int result;
    public String error;
    public String data;
    public int code;
    public String message;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json != null) {
            code = json.optInt("code");
            if ("0".equals(json.optString("code"))) {
                result = 1;
            }
            message = json.optString("message");
            if ("null".equals(message)) {
                message = "";
            }
        }
    }
}
