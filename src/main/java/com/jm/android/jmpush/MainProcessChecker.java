/*
 * Tells whether the calling process is the app's main process by finding its own pid among the
 * running app processes and comparing that entry's name with the package name.
 */
package com.jm.android.jmpush;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class MainProcessChecker{

    public static boolean isMainProcess(Context context) {
        boolean isMainProcess = false;
        // A null context or a null process list leaves the result false.
        if (context != null) {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos != null) {
                String mainProcessName = context.getPackageName();
                int myPid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                        isMainProcess = true;
                        break;
                    }
                }
            }
        }
        return isMainProcess;
    }

}
