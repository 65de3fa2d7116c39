/*
 * Runnable base class: submit queues the task on WatcherManager's shared executor, while run calls
 * doWork directly on the current thread.
 */
package com.jm.android.watcher.task;

import com.jm.android.watcher.WatcherManager;

/**
 * 真正task
 *
 * run方法直接调用
 */
public abstract class BaseTask implements Runnable {

    public void submit() {
        WatcherManager.getInstance().getExecutor().execute(this);
    }

    @Override
    public void run() {
        doWork();
    }

    abstract void doWork();
}
