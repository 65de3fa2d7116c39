package com.jm.android.selrelor;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Start-up check for hook frameworks that let other apps rewrite this one at run time: an
 * installed Xposed or Substrate package, or an Xposed bridge frame on the current call stack.
 */
public class HookDetector {

    private static final String[] HOOK_PACKAGES = {
            "de.robv.android.xposed.installer", "com.saurik.substrate", "org.meowcat.edxposed.manager"};

    public static boolean isHooked(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : HOOK_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (element.getClassName().startsWith("de.robv.android.xposed.XposedBridge")
                    || element.getClassName().startsWith("com.saurik.substrate")) {
                return true;
            }
        }
        return false;
    }
}
