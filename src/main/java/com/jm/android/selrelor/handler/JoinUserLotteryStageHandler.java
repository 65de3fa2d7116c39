/*
 * Reads result, message and error from a response. Only when result is 1 does it copy data.result
 * and data.message as strings into dataResult and dataMessage.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinUserLotteryStageHandler implements JsonParser {


    /**
     * result
     */
    public int result;
    /**
     * message
     */
    public String message;

    /**
     * error
     */
    public String error;

    private JSONObject dataObj;
    public String dataResult;
    public String dataMessage;


    @Override
    public void parse(JSONArray json) {

    }

    @Override
    public void parse(JSONObject json) {
        result = json.optInt("result");
        message = json.optString("message");

        if ("null".equals(message)) {
            message = "";
        }

        error = json.optString("error");
        // For any other result, or when data is not an object, dataResult and dataMessage keep
        // their earlier values.
        if (result == 1) {
            dataObj = json.optJSONObject("data");
            if (dataObj != null) {
                dataResult = dataObj.optString("result");
                dataMessage = dataObj.optString("message");
            }
        }
    }
}
