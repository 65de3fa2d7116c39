/*
 * Holds one image or video attached to a comment, read from JSON by parser, with a width-to-height
 * ratio set separately through setScaleWH.
 */
package com.selrelor.girls.detail.data;

import org.json.JSONObject;

public class CommentImage {
    public String imageLarge;//大图地址
    public String imageSmall;//缩略图

    public String videoUrl;//视频地址
    public boolean is_video;
    public String play_time;
    public String scheme;

    public float width;
    public float height;

    public boolean isAutoPlay;

    private float scaleWH;

    public void parser(JSONObject object) {

        imageLarge = object.optString("large_img");
        imageSmall = object.optString("small_img");

        // True only when the field is the string "1"; a missing key reads as an empty string and
        // gives false.
        is_video= "1".equals(object.optString("is_video")) ? true:false;
        scheme = object.optString("scheme");
        play_time = object.optString("play_time");

    }


    /**
     * Equal sides give 1, and a zero height is treated as 1, e.g. 300 by 150 gives 2 and 300 by 0
     * gives 300.
     */
    public void setScaleWH(float oldWidth,float oldHeight) {
        if (oldWidth == oldHeight) {
            scaleWH = 1;
        } else {
            if (oldHeight == 0) {
                oldHeight=1;
            }
            scaleWH = oldWidth / oldHeight;
        }
    }

    public float getScaleWH() {
        // A ratio that was never set (0) is stored and returned as 1.
        if (scaleWH == 0) {
            scaleWH = 1;
        }
        return scaleWH;
    }
}
