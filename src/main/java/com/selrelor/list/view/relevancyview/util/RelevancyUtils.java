package com.selrelor.list.view.relevancyview.util;

import android.content.Context;

/**
 * Size helpers of the wheel views.
 */
public class RelevancyUtils {

    private RelevancyUtils() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
