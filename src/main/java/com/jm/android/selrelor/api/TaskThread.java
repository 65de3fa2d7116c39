/*
 * Wraps a TaskWorker in a Thread whose run calls execute once, for ApiDispatcher's non-activity
 * path.
 */
package com.jm.android.selrelor.api;

import com.jm.android.jumeisdk.http.TaskWorker;

final class TaskThread extends Thread{
    final TaskWorker task;
    TaskThread(TaskWorker task){
        super();
        this.task = task;
    }
    @Override
    public void run() {
        task.execute();
    }
}
