/*
 * Static helpers that turn optional string values into pixel sizes and color ints with fallbacks,
 * and measure text width in pixels with one shared Paint.
 */
package com.selrelor.list.view.cards;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.selrelor.list.tools.UIUtils;

public class CardUtils {
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_STATUS = "status";
    public static final String TYPE_FESTIVAL = "festival";
    public static final String TYPE_PROMOTION = "promotion";
    public static final String TYPE_TEXT = "text";
    public static final String POSITION_BOTTOM = "bottom";

    public static final String POSITION_MIDDLE = "middle";
    public static final String POSITION_BOTTOM_LEFT = "bottom_left";
    public static final String POSITION_BOTTOM_RIGHT = "bottom_right";
    public static final String POSITION_TOP_LEFT = "top_left";
    public static final String POSITION_TOP_RIGHT = "top_right";

    /**
     * Reads the string as a number, divides it by 3 with integer division, then converts that many
     * dp to px. Empty, non-numeric or below-3 values fall back to dpDefault. Example: "36" gives
     * 12dp, while "2" gives 0 and so uses the default.
     */
    public static int fitSize(String size, int dpDefault) {
        int result;
        if (TextUtils.isEmpty(size)) {
            result = UIUtils.dip2px(dpDefault);
        } else {
            int tim = StringUtils.toIntOrDefault(size, 0);
            tim /= 3;
            if (tim <= 0) {
                result = UIUtils.dip2px(dpDefault);
            } else {
                result = UIUtils.dip2px(tim);
            }
        }
        return result;

    }

    /**
     * Only strings starting with '#' with length 7 or 9 reach parseColor. Anything else uses
     * the default, which is black when empty. The default itself is not checked.
     */
    public static int fitColor(String color, String dealfautlt) {
        if (TextUtils.isEmpty(dealfautlt)) {
            dealfautlt = "#000000";
        }
        int result;
        if (TextUtils.isEmpty(color)) {
            result = Color.parseColor(dealfautlt);
        } else {
            int length = color.length();
            boolean contains = color.startsWith("#");
            // Length 7 matches #RRGGBB and length 9 matches #AARRGGBB; "#FFF" has length 4 and
            // falls back.
            if (contains && (length == 7 || length == 9)) {
                result = Color.parseColor(color);
            } else {
                result = Color.parseColor(dealfautlt);
            }
        }
        return result;
    }

    /**
     * Created on first use and reset before each measurement, so settings from an earlier call do
     * not carry over.
     */
    private static Paint paint;

    /**
     * Returns the measured width in px for a text size in px, or 0 for empty text without touching
     * the Paint.
     */
    public static float getStringWidth(String text, float size) {
        float width = 0;
        if (TextUtils.isEmpty(text)) {
            return width;
        }
        if (paint == null) {
            paint = new Paint();
        } else {
            paint.reset();
        }
        paint.setTextSize(size);
        width = paint.measureText(text);
        return width;
    }
}
