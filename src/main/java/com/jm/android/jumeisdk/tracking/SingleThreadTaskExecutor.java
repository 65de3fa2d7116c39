/*
 * Runs submitted tasks one at a time, in submission order, on one worker thread per instance.
 */
package com.jm.android.jumeisdk.tracking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadTaskExecutor {

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
