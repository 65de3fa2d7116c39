package com.jm.android.selrelor.baselib.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.jm.android.selrelor.baselib.tools.DeviceTypeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

/**
 * Base of the main app's tools.ScreenUtils: the screen sizes and conversions of
 * {@link ScreenUtils} under the names its callers use, the display metrics and the tablet checks.
 */
public class BaseScreenUtils extends ScreenUtils {

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int sp2px(float sp) {
        return spToPx(sp);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Width and height in pixels, in this order. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** Whether the screen measures 7 inches or more across its diagonal. */
    public static boolean isTabletScreen(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h) >= 7.0;
    }

    public static boolean isTablet(Context context) {
        return DeviceTypeUtils.isPad(context);
    }
}
