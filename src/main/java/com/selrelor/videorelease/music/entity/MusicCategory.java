/*
 * Holds one music category read from a JSON object by parse, with isChecked as a selection flag
 * the code can change and isFavoriteType marking categories whose systemDefinition is "1".
 */
package com.selrelor.videorelease.music.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class MusicCategory {
    public String buttonBusinessUrl;
    public String icon;
    public String id;
    public String name;
    public String systemDefinition;
    public String userId;
    public boolean isChecked;

    public boolean isFavoriteType() {
        return TextUtils.equals("1", systemDefinition);
    }

    public void parse(JSONObject jsonObject) {
        buttonBusinessUrl = jsonObject.optString("buttonBusinessUrl");
        icon = jsonObject.optString("icon");
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        systemDefinition = jsonObject.optString("systemDefinition");
        userId = jsonObject.optString("userId");
        // Only the exact string "true" sets the flag; a missing key gives an empty string and so
        // false.
        isChecked = jsonObject.optString("isChecked").equals("true");
    }
}
