/*
 * Parses a payment response into result, message and error, and in some cases a payment url taken
 * from "data".
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class WapPayHandler implements JsonParser {

    public int result;
    public String message;
    public String error;
    public String extra;
    public String url;
    JSONObject data;

    /**
     * parse never writes extra, so it stays null.
     */
    public WapPayHandler() {
        extra = null;
        error = null;
    }

    @Override
    public void parse(JSONArray data) {
    }

    @Override
    public void parse(JSONObject response) {
        result = response.optInt("result");
        message = response.optString("message");
        if ("null".equals(message)) {
            message = "";
        }

        error = response.optString("error");


        // "data" is read when result is not 1, or when the message is empty. For example, result 1
        // with message "ok" skips the url, result 1 with no message reads it, and result 0 reads
        // it whatever the message.
        if (result != 1 || "".equals(message) || "null".equals(message)) {
            data = response.optJSONObject("data");


            if (data != null) {
                url = data.optString("url");
            }
        }
    }

}
