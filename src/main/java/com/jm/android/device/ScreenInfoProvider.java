package com.jm.android.device;

import android.content.Context;
import android.util.DisplayMetrics;

import com.jm.android.deviceinfo.base.BaseCollector;

import java.util.HashMap;

/**
 * The screen's size in pixels and its density.
 */
public class ScreenInfoProvider extends BaseCollector {

    @Override
    public HashMap<String, String> collect(Context context) {
        HashMap<String, String> values = new HashMap<>();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        values.put("jr_app_screenWidth", String.valueOf(metrics.widthPixels));
        values.put("jr_app_screenHeight", String.valueOf(metrics.heightPixels));
        values.put("jr_app_screenDensity", String.valueOf(metrics.densityDpi));
        return values;
    }
}
