package com.selrelor.list.common.util;

import android.content.Context;

/**
 * Screen helpers of the list module's common views.
 */
public class ToolUtil {

    private ToolUtil() {
    }

    /**
     * Height of the status bar in pixels, 0 when the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
