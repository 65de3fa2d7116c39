/*
 * Builds two advertisement image URLs from JSON. Each of the "img_0" and "img_1" entries maps size
 * keys to URLs, and BitmapUtils.findClosestSize picks the key for the current screen width.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;

import org.json.JSONObject;

public class AdverImages {
    public String firstImage;
    public String secondImage;

    public AdverImages(JSONObject json) {
        // A null object leaves both URLs null, and a missing entry leaves only its own URL null.
        if (json != null) {
            JSONObject img0 = json.optJSONObject("img_0");
            if (img0 != null)
                this.firstImage = img0.optString(String.valueOf(BitmapUtils.findClosestSize(img0, DensityUtils.getScreenWidth())));
            JSONObject img1 = json.optJSONObject("img_1");
            if (img1 != null)
                this.secondImage = img1.optString(String.valueOf(BitmapUtils.findClosestSize(img1, DensityUtils.getScreenWidth())));
        }
    }
}
