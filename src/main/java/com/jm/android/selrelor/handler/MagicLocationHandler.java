/*
 * Reads result, message and error from the response and, when a data object exists, its key and
 * wait_time, keeping every value as a string.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mask 49 home获取摇奖位置
 * 
 */
public class MagicLocationHandler implements JsonParser {

    public String result;
    private JSONObject data;
    public String key;
    public String waitTime;
    public String message;
    public String error;

    @Override
    public void parse(JSONArray response) {

    }

    @Override
    public void parse(JSONObject response) {
        result = response.optString("result");

        message = response.optString("message");
        // optString turns a JSON null into the text "null", so it is blanked here.
        if ("null".equals(message))
            message = "";
        error = response.optString("error");

        data = response.optJSONObject("data");

        // Without a data object, key and waitTime keep their previous values.
        if (data != null) {
            key = data.optString("key");
            waitTime = data.optString("wait_time");
        }

    }

}
