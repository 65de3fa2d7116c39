/*
 * Reads one advertisement entry from JSON. Plain string fields come through optString, and the
 * nested "images" object is handed to AdverImages to pick screen-sized URLs.
 */
package com.jm.android.selrelor.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdverItem {
    public String id;
    public String type;
    public String name;
    public String nameFontColor;
    public String content;
    public String words;
    public AdverImages images;

    public AdverItem(JSONObject json) {
        if (json != null) {
            // optString gives an empty string, not null, for an absent key, so these fields are
            // non-null after a non-null object is parsed.
            this.id = json.optString("id");
            this.type = json.optString("type");
            this.name = json.optString("name");
            this.nameFontColor = json.optString("name_fontcolor");
            this.content = json.optString("content");
            this.words = json.optString("words");
            try {
                // getJSONObject throws when "images" is absent or not an object; the exception is
                // printed, and images stays null while the strings above remain set.
                JSONObject imgJson = json.getJSONObject("images");
                this.images = new AdverImages(imgJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
