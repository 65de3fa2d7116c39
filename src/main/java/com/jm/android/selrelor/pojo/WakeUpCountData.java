/*
 * Reads a wake-up count response envelope (result, message, error) and, when present, its data
 * object of rank and prize fields.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class WakeUpCountData extends BaseJsonData {

    public String result;
    public String message;
    public String error;
    /**
     * Holds the "data" object; optJSONObject leaves it null when that key is missing or not an
     * object.
     */
    protected Object jsonData;
    /**
     * These stay "" unless parse finds a data object; optString then gives "" for any missing key.
     */
    public String godRank = "";
    public String godWakeUpNum = "";
    public String fansRank = "";
    public String prizeText = "";
    public String prizeWebpageUrl = "";

    @Override
    public void parse(JSONObject jsonObject) {
        // A null input leaves every field unchanged.
        if (jsonObject != null) {
            this.result = jsonObject.optString("result");
            this.message = jsonObject.optString("message");
            this.error = jsonObject.optString("error");
            this.jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null && jsonData instanceof JSONObject) {
                // Maps position to godRank, boost to godWakeUpNum, today to fansRank, inform to
                // prizeText and url to prizeWebpageUrl.
                this.godRank = ((JSONObject) jsonData).optString("position");
                this.godWakeUpNum = ((JSONObject) jsonData).optString("boost");
                this.fansRank = ((JSONObject) jsonData).optString("today");
                this.prizeText = ((JSONObject) jsonData).optString("inform");
                this.prizeWebpageUrl = ((JSONObject) jsonData).optString("url");
            }
        }
    }
}
