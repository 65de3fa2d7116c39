/*
 * Parses a help-page response, reading result, message and error from the top level and title and
 * content from its data object.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;


import org.json.JSONObject;

public class HelpPageResp extends BaseJsonData {

    public int result;

    public String message;

    public String error;

    @Override
    public void parse(JSONObject dataJObject) {
        // A null object leaves every field at its default. A missing field becomes 0 or an empty
        // string, and a missing data object leaves title and content null.
        if (dataJObject != null) {
            result = dataJObject.optInt("result", 0);
            message = dataJObject.optString("message", "");
            error = dataJObject.optString("error", "");
            JSONObject dataJSObject = dataJObject
                    .optJSONObject("data");
            if (dataJSObject != null) {
                title = dataJSObject.optString("title", "");
                content = dataJSObject.optString("content", "");
            }
        }
    }

    public String title;

    public String content;


}
