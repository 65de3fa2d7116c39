package com.selrelor.usercenter.lib.captcha.gt;

import android.content.Context;

/**
 * Screen size in pixels, as the captcha dialogs size themselves by it.
 */
public class DimenTool {

    public static int getWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
