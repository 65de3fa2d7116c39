/*
 * Holds one brand logo's URL, type and description, read by parse from JSON, where missing keys
 * give empty strings and a null object changes nothing.
 */
package com.jm.android.selrelor.detail.product.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class BrandLogo implements Serializable {
    public String logoUrl;
    public String type;
    public String logoDesc;

    public void parse(JSONObject json) {
        if (json != null) {
            this.type = json.optString("type");
            this.logoUrl = json.optString("logo_url");
            this.logoDesc = json.optString("logo_desc");
        }
    }
}
