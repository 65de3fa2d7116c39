package com.jm.android.selrelor.baselib.swipeback;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Readies an activity to be slid away: its window is made translucent, so the screen beneath
 * shows while the content leaves. Where the platform refuses, the slide still finishes it.
 */
public class SwipeFinisher {

    public static void prepare(Activity activity) {
        try {
            Class<?> callback = null;
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    callback = c;
                }
            }
            Method convert = Activity.class.getDeclaredMethod("convertToTranslucent", callback,
                    android.app.ActivityOptions.class);
            convert.setAccessible(true);
            convert.invoke(activity, null, null);
        } catch (Throwable ignored) {
            // not available on this platform: the activity finishes without showing what is beneath
        }
    }
}
