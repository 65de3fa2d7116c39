/*
 * Holds capture and encoding position settings with built-in defaults, and fromJson overwrites
 * them from a JSON object.
 */
package com.jm.android.selrelor.baselib.config.model;

import org.json.JSONObject;

public class VideoRecordConfig {

    public int previewSizeRatioPos = 1;
    public int previewSizeLevelPos = 3;
    public int encodingModePos = 0;
    public int encodingSizeLevelPos = 14;
    public int encodingBitrateLevelPos = 7;
    public int audioChannelNumPos = 0;
    public int fps = 30;

    public void fromJson(JSONObject json) {
        // A null json keeps the defaults.
        if (json != null) {
            try {
                // optInt yields 0 for a missing key, so every field is replaced. For example,
                // {"fps":25} gives fps 25 and sets the other six fields to 0, not to their
                // defaults.
                previewSizeRatioPos = json.optInt("previewSizeRatioPos");
                previewSizeLevelPos = json.optInt("previewSizeLevelPos");
                encodingModePos = json.optInt("encodingModePos");
                encodingSizeLevelPos = json.optInt("encodingSizeLevelPos");
                encodingBitrateLevelPos = json.optInt("encodingBitrateLevelPos");
                audioChannelNumPos = json.optInt("audioChannelNumPos");
                fps = json.optInt("fps");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
