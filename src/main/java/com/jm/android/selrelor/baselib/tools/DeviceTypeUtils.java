package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device type as the push registration reports it ("pad" or "phone").
 */
public class DeviceTypeUtils {

    /** Whether the device has a tablet-sized (large or bigger) screen. */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
