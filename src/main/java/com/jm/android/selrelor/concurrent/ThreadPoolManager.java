/*
 * Lazily builds one shared executor with three fixed worker threads and runs every submitted task
 * on it.
 */
package com.jm.android.selrelor.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static ThreadPoolManager instance = null;
    protected ExecutorService executor = null;

    private ThreadPoolManager() {
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances and two pools.
     */
    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }
}
