/*
 * Reads result, message, error and data.current_site into public fields without calling the base
 * parse. A null input changes nothing, and a missing data object leaves currentSite as it was.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class SiteHandler extends BaseJsonData {

    public String currentSite;
    public String message;
    public String error;
    public int result;

    @Override
    public void parse(JSONObject jsonObj) {
        if (jsonObj != null) {
            result = jsonObj.optInt("result");
            message = jsonObj.optString("message");
            // The text "null" from a JSON null becomes "".
            if ("null".equals(message))
                message = "";
            error = jsonObj.optString("error");

            JSONObject datas = jsonObj.optJSONObject("data");
            if (datas != null) {
                currentSite = datas.optString("current_site");
            }

        }
    }

}
