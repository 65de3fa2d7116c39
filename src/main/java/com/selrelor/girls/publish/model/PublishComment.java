/*
 * Holds the server's reply to a published comment; parse fills four fields from a JSON object, and
 * any key that is absent yields an empty string or false.
 */
package com.selrelor.girls.publish.model;

import org.json.JSONObject;

public class PublishComment {
    public String scheme;
    public boolean low;
    public String comment;
    public boolean custom_service;
    public String custom_service_url;

    public void parse(JSONObject jsonObject){
        scheme = jsonObject.optString("scheme");
        low = jsonObject.optBoolean("low");
        custom_service = jsonObject.optBoolean("custom_service");
        custom_service_url = jsonObject.optString("custom_service_url");
    }
}
