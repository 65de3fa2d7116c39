package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Base of the main app's tools.ToolsBase: the display metrics and the pad check.
 */
public class CommonTools {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isPad(Context context) {
        return DeviceTypeUtils.isPad(context);
    }
}
