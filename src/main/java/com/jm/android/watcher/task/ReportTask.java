/*
 * Base for background tasks: submit queues the task on Watcher's executor, whose thread calls run,
 * which delegates to the subclass's package-private doWork.
 */
package com.jm.android.watcher.task;

import com.jm.android.watcher.Watcher;

public abstract class ReportTask implements Runnable {
    public void submit() {
        Watcher.getInstance().getExecutor().execute(this);
    }

    @Override
    public void run() {
        doWork();
    }

    abstract void doWork();
}
