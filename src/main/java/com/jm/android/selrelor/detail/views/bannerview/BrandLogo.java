/*
 * Holds a brand logo's type, image URL, description, tail icon and action, read from same-named
 * snake_case JSON keys; the fields stay null until parse gets a non-null object.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import java.io.Serializable;

import org.json.JSONObject;

public class BrandLogo implements Serializable{
    public String type;
    public String logoUrl;
    public String logoDesc;
    public String tailIcon;
    public String action;

    public void parse(JSONObject jsb){
        if(jsb!=null){
            type = jsb.optString("type");
            logoUrl = jsb.optString("logo_url");
            logoDesc = jsb.optString("logo_desc");
            tailIcon = jsb.optString("tail_icon");
            action = jsb.optString("action");
        }
    }
}
