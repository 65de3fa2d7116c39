/*
 * Reads result, message and error from the top level. It reads data.key and data.wait_time only
 * when result is not 1 or message is empty.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handler for Submit Latitude and Longitude Coordinate
 */
public class SubmitLatLonHandler implements JsonParser {

    public String error;
    public int result;
    public String message;
    /**
     * Starts as "" so it stays empty when the data branch is not taken or has no key.
     */
    public String key = "";
    public String waitTime;

    @Override
    public void parse(JSONArray jsonArray) {
    }

    @Override
    public void parse(JSONObject json) {
        result = json.optInt("result");
        message = json.optString("message");
        // The literal text "null" becomes "", which then meets the empty-message test below and
        // causes data to be read.
        if ("null".equals(message)) {
            message = "";
        }
        error = json.optString("error");
        if (result != 1 || "".equals(message)) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                key = data.optString("key");
                waitTime = data.optString("wait_time");
            }
        }
    }

}
