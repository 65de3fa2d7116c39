/*
 * Runnable that runs a blur task's execute on whichever thread runs it.
 */
package com.jm.android.jmav.util;

class RetryTaskRunnable implements Runnable {

    final TaskExecutor executor;
    final BlurTask task;
    RetryTaskRunnable(TaskExecutor executor, BlurTask task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }
}
