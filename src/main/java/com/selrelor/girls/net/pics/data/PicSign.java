/*
 * Parses the data object into two sign/url pairs, one for showlive and one for post; missing keys
 * give empty strings through optString.
 */
package com.selrelor.girls.net.pics.data;

import org.json.JSONObject;

public class PicSign extends PicDataBase {

    public String showlive_sign = "";
    public String showlive_url = "";
    public String post_url = "";
    public String post_sign = "";

    @Override
    public void parseData(JSONObject data) {
        showlive_sign = data.optString("showlive_sign");
        showlive_url = data.optString("showlive_url");
        post_url = data.optString("post_url");
        post_sign = data.optString("post_sign");
    }
}
