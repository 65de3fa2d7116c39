/*
 * Screen-metric helpers that take the context from BaseApplication.getAppContext(), so callers
 * need not pass one; all but getDensity hand the work to the tools.DisplayUtils class of the same
 * name, which is why it is written fully qualified. Each of them depends on that application
 * context being available when called.
 */
package com.jm.android.selrelor.baselib.util;

import android.content.Context;

import com.jm.android.selrelor.baselib.BaseApplication;

/**
 * 屏幕相关辅助类
 */
public class DisplayUtils {

    /**
     * Read directly from the display metrics: a density of 2.0 means one dp covers two pixels.
     */
    public static float getDensity() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().density;
    }

    /**
     * The wrappers below only supply the BaseApplication context and pass the value on unchanged
     * to com.jm.android.selrelor.baselib.tools.DisplayUtils.
     */
    public static int dipToPx(float dipValue) {
        Context context = BaseApplication.getAppContext();
        return com.jm.android.selrelor.baselib.tools.DisplayUtils.dipToPx(context, dipValue);
    }

    public static int spToPx(float spValue) {
        Context context = BaseApplication.getAppContext();
        return com.jm.android.selrelor.baselib.tools.DisplayUtils.spToPx(context, spValue);
    }

    public static int pxToDip(float pxValue) {
        Context context = BaseApplication.getAppContext();
        return com.jm.android.selrelor.baselib.tools.DisplayUtils.pxToDip(context, pxValue);
    }

    public static int getScreenWidth() {
        Context context = BaseApplication.getAppContext();
        return com.jm.android.selrelor.baselib.tools.DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight() {
        Context context = BaseApplication.getAppContext();
        return com.jm.android.selrelor.baselib.tools.DisplayUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight() {
        Context context = BaseApplication.getAppContext();
        return com.jm.android.selrelor.baselib.tools.DisplayUtils.getStatusBarHeight(context);
    }

    /**
     * Overload for callers that already hold a context, which is passed straight through.
     */
    public static int getStatusBarHeight(Context context) {
        return com.jm.android.selrelor.baselib.tools.DisplayUtils.getStatusBarHeight(context);
    }

}
