/*
 * Screen-metric helpers. The no-argument forms resolve against BaseApplication's context, while
 * the Context overloads read that context's DisplayMetrics directly for width and height and pass
 * it to DisplayUtils for the status bar.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.util.DisplayMetrics;

import com.jm.android.selrelor.baselib.BaseApplication;

public class ScreenUtils {

    public static float getDensity() {
        // Scale factor from dp to px, for example 3.0 on a 480 dpi screen.
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Conversion is delegated to DisplayUtils with the application context rather than an
     * activity's.
     */
    public static int dpToPx(final float dpValue) {
        return DisplayUtils.dip2px(BaseApplication.getAppContext(), dpValue);
    }

    public static int pxToDp(final float px) {
        return DisplayUtils.px2dip(BaseApplication.getAppContext(), px);
    }

    public static int spToPx(final float sp) {
        return DisplayUtils.sp2px(BaseApplication.getAppContext(), sp);
    }

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth(BaseApplication.getAppContext());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        return DisplayUtils.getScreenHeight(BaseApplication.getAppContext());
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight() {
        return DisplayUtils.getStatusBarHeight(BaseApplication.getAppContext());
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }
}
