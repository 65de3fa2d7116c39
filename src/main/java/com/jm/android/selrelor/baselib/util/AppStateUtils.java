/*
 * Decides whether this app is in the background by scanning the running processes for a foreground
 * one whose package list includes the app's own package name.
 */
package com.jm.android.selrelor.baselib.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppStateUtils {

    public static boolean isAppInBackground(Context context) {
        // Defaults to background: a null process list, or no matching foreground process, returns
        // true.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pis = am.getRunningAppProcesses();
        if (pis != null) {
            for (ActivityManager.RunningAppProcessInfo pi : pis) {
                if (pi != null && pi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String pkg : pi.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        }
        return isInBackground;
    }
}
