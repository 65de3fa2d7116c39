/*
 * Reads the shared result, message and error strings from a JSON object response; subclasses can
 * keep extra payload in jsonData.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultJsonResult implements JsonParser {
    public String result;
    public String message;
    public String error;

    protected Object jsonData;

    @Override
    public void parse(JSONObject jsonObject) {
        // A null object leaves all three fields unchanged, and optString yields an empty string
        // for any absent key.
        if (jsonObject != null) {
            result = jsonObject.optString("result");
            message = jsonObject.optString("message");
            error = jsonObject.optString("error");
        }
    }

    @Override
    public void parse(JSONArray jsonArray) {
    }
}
