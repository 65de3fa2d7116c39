package com.jm.android.jmav.util;

/**
 * Runs task.execute on the executor thread, so the task's callback also fires on that thread.
 */
class TaskRunnable implements Runnable {

    final TaskExecutor executor;
    final BlurTask task;

    TaskRunnable(TaskExecutor executor, BlurTask task){
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }
}
