/*
 * Background task that, when storage has enough space, builds a CrashReporter from the context,
 * watch id and user id and saves it.
 */
package com.jm.android.watcher.task;

import android.content.Context;

import com.jm.android.watcher.report.CrashReporter;
import com.jm.android.watcher.util.StorageUtils;

public class InitTask extends ReportTask {

    public String watchId;
    public Context context;
    public String uid;

    public InitTask(Context context, String watchId, String uid) {
        this.context = context;
        this.watchId = watchId;
        this.uid = uid;
    }

    @Override
    void doWork() {
        // Skips without any log or report when space is short.
        if (!StorageUtils.hasEnoughSpace()) {
            return;
        }
        new CrashReporter(context, watchId, uid).save();
    }
}
