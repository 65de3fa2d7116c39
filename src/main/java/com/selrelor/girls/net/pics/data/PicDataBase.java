/*
 * Base for picture-service responses: the final parse stores code, message and action, then passes
 * "data" to a subclass hook, preferring an object over an array.
 */
package com.selrelor.girls.net.pics.data;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PicDataBase extends BaseJsonData {

    public String code;

    public String message;

    public String action;

    @Override
    public final void parse(JSONObject json) {
        super.parse(json);
        // Returning here leaves code, message and action at their earlier values.
        if (null == json) {
            return;
        }
        code = json.optString("code");
        message = json.optString("message");
        action = json.optString("action");
        JSONObject dataJson = json.optJSONObject("data");
        if (null != dataJson) {
            parseData(dataJson);
        } else {
            JSONArray dataArray = json.optJSONArray("data");
            if (null != dataArray && dataArray.length() > 0) {
                parseData(dataArray);
            }
        }
    }

    public abstract void parseData(JSONObject data);

    /**
     * Does nothing by default; it is reached only for a non-empty data array.
     */
    public void parseData(JSONArray dataArray) {

    }
}
