/*
 * Helpers for drawing cards: string constants that name card types and placement positions,
 * conversion of a size string to pixels and of a color string to a color int, and measuring how
 * wide text renders. Each method stands alone; only the width measurement keeps state between
 * calls, in a cached Paint.
 */
package com.selrelor.storage.tools;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;

public class CardUtils {
    public static final String TYPE_PROMOTION = "promotion";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_FESTIVAL = "festival";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_STATUS = "status";

    public static final String POSITION_TOP_LEFT = "top_left";
    public static final String POSITION_TOP_RIGHT = "top_right";
    public static final String POSITION_MIDDLE = "middle";
    public static final String POSITION_BOTTOM_LEFT = "bottom_left";
    public static final String POSITION_BOTTOM_RIGHT = "bottom_right";
    public static final String POSITION_BOTTOM = "bottom";

    /**
     * The number is divided by 3 and read as dp before converting to pixels; an empty string uses
     * defaultSize dp directly.
     */
    public static int fitSize(String size,int defaultSize){
        int maxSize  = ViewUtils.dpToPx((float)defaultSize);
        if(TextUtils.isEmpty(size)){
            return maxSize;
        }else {
            int dpSize  =StringUtils.toIntOrDefault(size,0);
            // Integer division: "36" gives 12 dp, while "2" gives 0 and "-9" gives -3, and both of
            // those fall back to defaultSize.
            dpSize /=3;
            dpSize = dpSize>0?dpSize:defaultSize;
            maxSize = ViewUtils.dpToPx((float) (dpSize));
            return maxSize;
        }
    }

    public static int fitColor(String color,String defaultColor){
        int iColor ;
        // An empty default becomes black, so the fallback always has a color to parse.
        defaultColor = TextUtils.isEmpty(defaultColor) ? "#000000" :defaultColor;
        if(TextUtils.isEmpty(color)){
            iColor = Color.parseColor(defaultColor);
        } else {
            int size = color.length();
            // The color is used only when it starts with '#' and has one of these lengths; anything
            // else is replaced by the default.
            if(color.startsWith("#")&&(size == 7|| size == 9)){
                iColor = Color.parseColor(color);
            }else {
                iColor = Color.parseColor(defaultColor);
            }
        }
        return iColor;
    }

    /**
     * One Paint is shared by every call. reset clears the previous measurement's settings before
     * the new text size is applied, and empty content returns 0 without touching the paint.
     */
    private static Paint paint;
    public static float getStringWidth(String content, float size){
        float width = 0;
        if(TextUtils.isEmpty(content)){
            return 0;
        }
        if(paint == null){
            paint =  new Paint();
        }else {
            paint.reset();
        }
        paint.setTextSize(size);
        width = paint.measureText(content);
        return  width;
    }
}
