/*
 * Reads result, message and error from a confirm response, and sets success when result is 1 and
 * data.result is exactly "success". The JSONArray parse does nothing, and the JSONObject parse
 * needs a non-null argument. success is not reset at the start of parse.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleConfirmHandler implements JsonParser {

    public int resultCode;

    public String message;

    public String error;

    private static String TAG = "AddressHandler";

    public String remark = null;
    public boolean success = false;

    JSONObject data;

    @Override
    public void parse(JSONArray obj) {
    }

    @Override
    public void parse(JSONObject obj) {
        resultCode = obj.optInt("result");
        message = obj.optString("message");
        // The literal text "null" becomes "".
        if ("null".equals(message)) {
            message = "";
        }
        error = obj.optString("error");
        if (resultCode == 1) {
            data = obj.optJSONObject("data");
            if (data != null) {
                // An exact, case-sensitive match: "Success" or a missing value leaves success
                // false.
                success = "success".equals(data.optString("result"));
            }

        }
    }
}
