/*
 * Holds a brand's logo url, description and type, read from a JSON object; a null object leaves
 * every field as it was.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import java.io.Serializable;

import org.json.JSONObject;

public class BrandInfo implements Serializable{

    public String logoUrl;
    public String logoDesc;
    public String type;//品牌类型

    public void parseJson(JSONObject brandObj) {
        if(brandObj == null) return;

        // optString gives an empty string, not null, when a key is absent.
        type = brandObj.optString("type");
        logoUrl = brandObj.optString("logo_url");
        logoDesc = brandObj.optString("logo_desc");
    }
}
