/*
 * Parses the answer to a mobile binding request. isSuccess then reports whether the nested data
 * status equals success.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindmobileHandler implements JsonParser {

    public int result;
    public String message;
    public String error;

    public String status;
    public String dataMessage;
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
            // status and dataMessage are only filled when result is 1 and data is an object, so
            // they stay null otherwise.
            if (this.result == 1) {
                data = ad.optJSONObject("data");
                if (data != null) {
                    this.status = data.optString("status");
                    this.dataMessage = data.optString("message");
                }
            }
        }
    }


    /**
     * The check ignores case, so SUCCESS or Success also count. A null status, when data was never
     * read, gives false.
     */
    public boolean isSuccess() {
        if ("success".equalsIgnoreCase(status)) {
            return true;
        } else {
            return false;
        }
    }

    public String getMessage() {
        return message;
    }
}
