package com.gardatec.android.oneclickpay.open.image;

import android.content.Context;

/**
 * Stand-in for the Tenpay SDK's resource lookup: finds a resource of the app package by name
 * (0 when there is none).
 */
public class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return id(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return id(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return id(context, name, "drawable");
    }

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
