/*
 * Finds the current process's name by matching its pid against the running app processes that
 * ActivityManager reports. Returns null when that list is null or holds no matching entry.
 */
package com.jm.android.jmconfigserver.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessNames {

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }
}
