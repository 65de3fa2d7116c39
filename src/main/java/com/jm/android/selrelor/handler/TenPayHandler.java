/*
 * Reads a TenPay payment answer: the result code, message and error, plus the payment fields from
 * data.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class TenPayHandler implements JsonParser {
    public int resultCode;
    public String message;
    public String reserved = null;
    public String error = null;
    public String bargainorId = "";
    public String tokenId = "";
    public String userId = "";
    public String sign = "";
    public String timestamp = "";
    JSONObject data;


    @Override
    public void parse(JSONObject obj) {
        resultCode = obj.optInt("result");
        message = obj.optString("message");
        message = "null".equals(message) ? "" : message;
        error = obj.optString("error");
        // Data is read in every case except result 1 with a non-empty message; a "null" message
        // has already been turned into empty above.
        if (resultCode == 1 && !"".equals(message) && !"null".equals(message)) {

        } else {
            data = obj.optJSONObject("data");
            if (data == null) return;
            bargainorId = data.optString("bargainor_id");
            // token_id keeps its empty default when absent; the other fields become empty strings
            // through optString.
            if (data.has("token_id")) tokenId = data.optString("token_id");
            userId = data.optString("user_id");
            sign = data.optString("sign");
            timestamp = data.optString("timestamp");
        }
    }

    @Override
    public void parse(JSONArray array) {

    }

}
