/*
 * Copies result, error, message and data from a JSON object as plain values. A null input leaves
 * all fields unchanged, and an object under data is kept as its JSON text.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UseAndCancelRedEnvelopeServerDataHandler implements JsonParser {

    public int result;
    public String error;
    public String message;
    public String data;

    @Override
    public void parse(JSONArray jsonArray) {
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {

            result = json.optInt("result");
            error = json.optString("error");
            message = json.optString("message");
            data = json.optString("data");

        }
    }

}
