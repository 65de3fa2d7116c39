/*
 * Sends a crash to the watcher pipeline: a non-null throwable's message and a device report built
 * by SystemInfo.getDeviceReport are handed to TaskLauncher, but only while the Watcher singleton
 * is enabled.
 */
package com.jm.android.watcher.report2;

import android.content.Context;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.trace.TaskLauncher;
import com.jm.android.watcher.util.SystemInfo;

public class CrashReporter {

    /**
     * 提交crash报告
     */
    public static void reportCrash(Context ctx, Throwable throwable) {
        try {
            // A null throwable or a disabled watcher ends the call without doing anything.
            if (throwable == null || !Watcher.getInstance().isEnabled()) {
                return;
            }
            TaskLauncher.launch(ctx, throwable.getMessage(), SystemInfo.getDeviceReport(throwable));
        } catch (Exception e) {
            // Any exception from building or launching the report is printed and swallowed, so
            // reporting a crash never throws to its caller.
            e.printStackTrace();
        }
    }
}
