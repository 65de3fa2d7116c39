package com.jm.android.selrelor.loanlib.faceplusplus.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read once by initialize.
 */
public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void initialize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }
}
