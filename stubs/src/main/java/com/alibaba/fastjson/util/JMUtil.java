// Stand-in for the app maker's fastjson fork (com.alibaba.fastjson.util.JMUtil): picks an image URL
// from an image-size map such as {"320":"a.jpg","640":"b.jpg"} for the screen width.
package com.alibaba.fastjson.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JMUtil {
    /** Screen width set at start-up (0 until then); image maps are matched against it. */
    public static int SCREEN_WIDTH_IN_DP;
    public static int SCREEN_WIDTH_IN_PX;
    /**
     * The URL of the smallest width not below the screen width (in pixels, or in dp when unitPx
     * is false), else of the largest width. Text that is not a JSON object is returned as it is.
     */
    public static String parseImageJson(String json, boolean unitPx) {
        if (json == null) {
            return null;
        }
        String text = json.trim();
        if (!text.startsWith("{")) {
            return json;
        }
        JSONObject map;
        try {
            map = JSON.parseObject(text);
        } catch (RuntimeException e) {
            return json;
        }
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int screen = unitPx
                ? (SCREEN_WIDTH_IN_PX > 0 ? SCREEN_WIDTH_IN_PX : dm.widthPixels)
                : (SCREEN_WIDTH_IN_DP > 0 ? SCREEN_WIDTH_IN_DP : (int) (dm.widthPixels / dm.density));
        String best = null;
        int bestWidth = Integer.MAX_VALUE;
        String largest = null;
        int largestWidth = -1;
        for (String key : map.keySet()) {
            int width;
            try {
                width = Integer.parseInt(key.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            String url = map.getString(key);
            if (width >= screen && width < bestWidth) {
                best = url;
                bestWidth = width;
            }
            if (width > largestWidth) {
                largest = url;
                largestWidth = width;
            }
        }
        return best != null ? best : largest != null ? largest : "";
    }
}
