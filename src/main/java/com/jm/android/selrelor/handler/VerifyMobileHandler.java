/*
 * Copies code and message from a mobile-verification response, keeping the "" defaults when the
 * response is null.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifyMobileHandler implements JsonParser {

    public String code = "";
    public String message = "";

    @Override
    public void parse(JSONArray data) {

    }

    @Override
    public void parse(JSONObject response) {
        if (null != response) {
            code = response.optString("code");
            // A JSON null message is not mapped to "" here and comes through as "null".
            message = response.optString("message");

        }
    }
}
