/*
 * Parses the answer to a request that sends a binding verification code. It also extracts the
 * remaining wait in seconds as an int. Nested fields are only read when result is 1 and data is
 * present.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindmobileSendcodeHandler implements JsonParser {

    public int result;
    public String message;
    public String error;

    public String status;
    public String dataMessage;
    /**
     * Holds the parsed left_time, and stays 0 when the value is missing, blank or not a whole
     * number.
     */
    public int leftTime;
    private JSONObject data;

    @Override
    public void parse(JSONArray ad) {

    }

    @Override
    public void parse(JSONObject ad) {
        if (ad != null) {
            this.result = ad.optInt("result");
            this.message = ad.optString("message");
            if ("null".equals(message) || message == null) {
                message = "";
            }
            this.error = ad.optString("error");
            if (this.result == 1) {
                data = ad.optJSONObject("data");
                if (data != null) {
                    this.status = data.optString("status");
                    this.dataMessage = data.optString("message");
                    // The value is reset before parsing, so a failed parse leaves 0 rather than an
                    // earlier count. It is only reset when data is present.
                    leftTime = 0;
                    String temp = data.optString("left_time");
                    // The text is trimmed before parsing, so " 45 " gives 45. Text like "abc"
                    // throws, the empty catch swallows it, and leftTime keeps 0.
                    if (temp != null && temp.trim().length() > 0) {
                        try {
                            leftTime = Integer.parseInt(temp.trim());
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

}
