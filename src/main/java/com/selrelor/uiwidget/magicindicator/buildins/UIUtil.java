package com.selrelor.uiwidget.magicindicator.buildins;

import android.content.Context;

/**
 * Size helpers of the pager indicator widgets.
 */
public final class UIUtil {

    private UIUtil() {
    }

    /** dp to pixels on this screen, rounded. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
