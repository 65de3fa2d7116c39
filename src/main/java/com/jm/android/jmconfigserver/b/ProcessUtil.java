/*
 * Finds the current process name by matching this process's pid against the running app processes
 * listed by ActivityManager.
 */
package com.jm.android.jmconfigserver.b;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Common Utils
 */
public class ProcessUtil {

    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
        // ActivityManager can return a null list, and then no name can be found.
        if (processInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // Also null when no listed process has this pid.
        return null;
    }
}
