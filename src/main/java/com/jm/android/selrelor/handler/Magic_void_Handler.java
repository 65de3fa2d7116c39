/*
 * Copies the result code, message and error of a JSON object response into public fields and
 * leaves data unread; the array overload does nothing.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 只解析result、message、error，不解析data
 */
public class Magic_void_Handler implements JsonParser {
    public int result;
    public String message;
    public String note = null;
    public String error = null;

    @Override
    public void parse(JSONArray jsonArray) {

    }

    @Override
    public void parse(JSONObject json) {
        result = json.optInt("result");
        message = json.optString("message");
        // The literal text "null" becomes an empty message.
        if ("null".equals(message)) {
            message = "";
        }
        error = json.optString("error");
    }
}
