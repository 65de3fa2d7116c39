package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;

/**
 * Screen sizes and dp/px conversions against the application's display, under the names the main
 * app's views call.
 */
public class BaseToolsHelper2 extends ScreenUtils {

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int pxToDip(float px) {
        return pxToDp(px);
    }
}
