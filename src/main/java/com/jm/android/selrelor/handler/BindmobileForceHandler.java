/*
 * Parses the answer to a forced mobile binding. Fields from the top level are always read. status
 * and dataMessage are only read when result is 1 and a data object is present, and they stay null
 * otherwise.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindmobileForceHandler implements JsonParser {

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
            // A JSON null message comes back from optString as the text "null", which is turned
            // into an empty string.
            if ("null".equals(message) || message == null) {
                message = "";
            }
            this.error = ad.optString("error");
            if (this.result == 1) {
                data = ad.optJSONObject("data");
                if (data != null) {
                    // Here status is read from the data object's result key, not from a key named
                    // status.
                    this.status = data.optString("result");
                    this.dataMessage = data.optString("message");
                }
            }
        }
    }

}
