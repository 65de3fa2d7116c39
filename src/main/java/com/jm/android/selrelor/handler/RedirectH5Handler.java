/*
 * After the base class parses the common fields, this reads data.redirect.url into url_scheme and
 * data.redirect.close into close_current_activity. If either object level is missing, both fields
 * keep "".
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * {
    "result": 1,
    "message": "",
    "error": "",
    "data": {
        "redirect": {
            "url": "..."
        }
    }
}
 *
 */
public class RedirectH5Handler extends BaseJsonData{
    
    public String url_scheme = "";
    public String close_current_activity = "";
    
    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        JSONObject objData = jsonObj.optJSONObject("data");
        if (objData != null) {
            JSONObject objRedirect = objData.optJSONObject("redirect");
            if (objRedirect != null) {
                // optString gives "" for a missing key, so a redirect object that carries only
                // "close" still leaves url_scheme as "".
                url_scheme = objRedirect.optString("url");
                close_current_activity = objRedirect.optString("close");
            }
        }
    }

}
