/*
 * Lazily creates one process-wide fixed pool of three threads, guarded by a synchronized
 * getInstance; execute queues each task, so with three tasks running a fourth waits for a free
 * thread.
 */
package com.jm.android.selrelor.baselib.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static ThreadPoolManager instance = null;

    protected ExecutorService executor = null;

    private ThreadPoolManager() {
        executor = Executors.newFixedThreadPool(3);
    }

    public synchronized static ThreadPoolManager getInstance() {
        if (null == instance)
            instance = new ThreadPoolManager();
        return instance;
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }
}
