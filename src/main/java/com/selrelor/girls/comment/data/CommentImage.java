/*
 * Turns one image or video entry of a comment's JSON into display URLs, video details and a
 * width-to-height ratio used for sizing. parse fills the fields and derives scaleWH. setScaleWH
 * can later overwrite that ratio from other sizes, and getScaleWH returns whichever value was
 * written last.
 */
package com.selrelor.girls.comment.data;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;

import org.json.JSONObject;

public class CommentImage implements IParser {

    public String imageSmall;
    public String imageLarge;
    public boolean isAutoPlay;
    public boolean is_video;
    public String scheme;
    public float width;
    public float height;
    public float scaleWH;
    public String play_time;//视频长度
    public String videoUrl;

    public CommentImage() {

    }

    @Override
    public void parse(JSONObject json) {
        if (json.has("large_img")) {
            this.imageLarge = NetParseHelper.getString(json, "large_img");
        } else {
            this.imageLarge = NetParseHelper.getString(json, "url");
        }
        // Without "small_img" the thumbnail reuses whatever URL imageLarge got.
        if (json.has("small_img")) {
            this.imageSmall = NetParseHelper.getString(json, "small_img");
        } else {
            this.imageSmall = this.imageLarge;
        }
        // Only the exact string "1" marks a video; any other value or a missing key gives false.
        this.is_video = "1".equals(NetParseHelper.getString(json, "is_video"));
        this.scheme = NetParseHelper.getString(json, "scheme");
        this.play_time = NetParseHelper.getString(json, "play_time");
        this.width = NetParseHelper.getInt(json, "width");
        this.height = NetParseHelper.getInt(json, "height");
        // A zero side gives ratio 0 instead of dividing by zero: 300 by 200 yields 1.5, while 300
        // by 0 yields 0.
        if (width == 0 || height == 0) {
            scaleWH = 0;
        } else {
            scaleWH = width / height;
        }
    }

    public void setScaleWH(float w, float h) {
        // Equal sides, including 0 and 0, give exactly 1.
        if (w == h) {
            scaleWH = 1;
        } else {
            float tempH = h;
            // A zero height is treated as 1, so w=640, h=0 yields 640 rather than infinity.
            if (tempH == 0) {
                tempH = 1;
            }
            scaleWH = w / tempH;
        }
    }

    /**
     * Returns the stored scale, as set by parse or by the setter.
     */
    public float getScaleWH() {
        return scaleWH;
    }

}
