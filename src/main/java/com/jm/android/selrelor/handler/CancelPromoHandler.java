/*
 * Parses the answer to cancelling a promotion into result, message, error, and data, which is kept
 * as plain text.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelPromoHandler implements JsonParser {
    public int result;
    public String message;
    public String data = null;
    public String error = null;


    @Override
    public void parse(JSONArray ad) {

    }

    @Override
    public void parse(JSONObject ad) {
        // The object is read without a null check, so callers must pass a non-null answer.
        this.result = ad.optInt("result");
        this.message = ad.optString("message");
        if ("null".equals(message)) {
            message = "";
        }

        this.error = ad.optString("error");
        // data is stored with optString, so a nested object or array is kept as its JSON text.
        this.data = ad.optString("data");

    }

}
