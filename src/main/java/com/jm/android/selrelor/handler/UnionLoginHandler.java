/*
 * Reads result, message and error from the top level, and keeps data as a string only when result
 * is 1.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnionLoginHandler implements JsonParser{

    public String error;
    public int result;
    public String data;
    public String message;

    @Override
    public void parse(JSONArray jsonArray) {

    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            result = json.optInt("result");
            message = json.optString("message");
            // The literal text "null" is turned into "".
            if ("null".equals(message) || message == null) {
                message = "";
            }
            error = json.optString("error");

            if (result == 1) {
                // optString turns an object or array into its JSON text. When result is not 1,
                // data keeps its previous value.
                data = json.optString("data");

            }
        }
    }
}
