/*
 * Converts dp and sp values to pixels using the context's display metrics.
 */
package com.jm.android.verifycode.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimensionUtils {


    /**
     * The value is converted as dp and the pixel result is truncated: 10 at density 1.5 gives 15,
     * and 3 gives 4 (4.5 cut down).
     */
    public static int dipToPx(Context context, int sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, metrics);
    }

    /**
     * Unlike dipToPx, this returns the unrounded float, scaled by the user's font size setting as
     * well as by density.
     */
    public static float spToPx(Context context,float sp){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }
}
