/*
 * Holds one score label with its text and colors, read from JSON by parse; a null object leaves
 * every field at its Java default.
 */
package com.selrelor.girls.publish.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class ScoreEntity {
    public String text;
    public String back_color;
    public String font_color;
    public boolean isDefault;

    public void parse(JSONObject jsonObject){
        if( jsonObject != null ){
            text = jsonObject.optString("text");
            back_color = jsonObject.optString("back_color");
            font_color = jsonObject.optString("font_color");
            // isDefault is true only when the "default" value reads exactly "1" as a string.
            isDefault = TextUtils.equals(jsonObject.optString("default"),"1");
        }
    }
}
