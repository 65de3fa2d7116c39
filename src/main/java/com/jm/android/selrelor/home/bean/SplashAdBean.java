/*
 * Reads a splash advertisement from JSON. It keeps the display window, display time, button and
 * jump targets, and one image URL sized for the screen. isVideo tells a video advertisement by its
 * type string.
 */
package com.jm.android.selrelor.home.bean;

import android.text.TextUtils;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;

import org.json.JSONObject;

public class SplashAdBean {
    public String id;
    public String app;
    public String image;
    public String buttonName;
    public String buttonUrl;
    public String jumpUrl;
    public long startTime;
    public long endTime;
    public int showTime;
    public String type;
    public String userType;

    private final String videoUrlType = "video_url";

    /**
     * True only when type is exactly "video_url"; a null or unparsed type gives false.
     */
    public boolean isVideo(){
        return TextUtils.equals(type, videoUrlType);
    }

    public void parse(JSONObject json){
        // A null object leaves every field unchanged. Absent keys give "" for strings and 0 for
        // startTime, endTime and showTime.
        if (json != null) {
            id = json.optString("id");
            app = json.optString("app");
            buttonName = json.optString("button_name");
            buttonUrl = json.optString("button_url");
            jumpUrl = json.optString("jump_url");
            startTime = json.optLong("start_time");
            endTime = json.optLong("end_time");
            showTime = json.optInt("show_time");
            type = json.optString("type");
            userType = json.optString("user_type");
            JSONObject imgObj = json.optJSONObject("img");
            if (imgObj != null) {
                // The "img" object maps size keys to URLs, and BitmapUtils.findClosestSize picks
                // the key for the screen width. Without "img", image keeps its previous value.
                image = imgObj.optString(String.valueOf(BitmapUtils.findClosestSize(imgObj, DensityUtils.getScreenWidth())));
            }
        }
    }
}
