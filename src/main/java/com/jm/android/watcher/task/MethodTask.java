/*
 * Captures method-trace details when constructed and saves a Report for them when run on the
 * executor.
 */
package com.jm.android.watcher.task;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.report.Report;
import com.jm.android.watcher.util.StorageUtils;
import com.jm.android.watcher.util.SystemInfo;
import com.jm.android.watcher.util.WatchType;

public class MethodTask extends ReportTask {

    public String methodName;
    public String traceId;
    public long startTime;
    public WatchType watchType;

    public MethodTask(String methodName, WatchType watchType) {
        this.methodName = methodName;
        // Evaluated at construction, on the creating thread, before submit hands the task to the
        // executor.
        traceId = SystemInfo.getCallerMethodName(4);
        // Marks when the task was created, not when doWork runs, so queueing delay is not
        // included.
        startTime = System.currentTimeMillis();
        this.watchType = watchType;
    }

    @Override
    void doWork() {
        if (!StorageUtils.hasEnoughSpace()) {
            return;
        }

        new Report(Watcher.getInstance().getContext(), methodName, traceId, watchType, startTime).save();
    }
}
