/*
 * Records a crash by running a crash task directly on the calling thread rather than submitting
 * it, so saving finishes before report returns.
 */
package com.jm.android.watcher.event;

import android.content.Context;

import com.jm.android.watcher.task.CrashTask;

public class CrashReporter {

    public static void report(Context context, String crashName, String crashStackTrace) {
        CrashTask task = new CrashTask(context, crashName, crashStackTrace);
        //sync save
        task.run();
    }
}
