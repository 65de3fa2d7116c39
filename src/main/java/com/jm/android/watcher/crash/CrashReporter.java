/*
 * Builds a CrashTask and calls run directly, so the crash is handled on the caller's thread, not
 * the shared executor.
 */
package com.jm.android.watcher.crash;

import android.content.Context;

import com.jm.android.watcher.task.CrashTask;

/**
 * crash报告
 */
public class CrashReporter {

    public static void report(Context context, String crashName, String crashStackTrace) {
        CrashTask crashTaskTask = new CrashTask(context, crashName, crashStackTrace);
        crashTaskTask.run();
    }
}
