/*
 * Shared single-thread executor that runs BlurTask work off the caller's thread, one task at a
 * time in submission order. execute wraps each task in a Runnable that calls its execute method,
 * and first replaces the executor if it was shut down.
 */
package com.jm.android.jmav.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static BackgroundExecutor sInstance = null;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized BackgroundExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new BackgroundExecutor();
        }

        return sInstance;
    }

    private BackgroundExecutor() {
    }

    public void execute(BlurTask task) {
        if (executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
            if (executor.isShutdown() || executor.isTerminated()) {
                return;
            }
            executor.execute(new BlurTaskFallbackRunnable(this, task));
        } else {
            executor.execute(new BlurTaskRunnable(this, task));
        }
    }

}
