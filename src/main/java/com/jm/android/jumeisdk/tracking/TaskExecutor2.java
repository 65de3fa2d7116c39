package com.jm.android.jumeisdk.tracking;

import java.util.concurrent.ExecutorService;

public class TaskExecutor2 {

    private ExecutorService executor;

    /**
     * Queuing and threading are decided entirely by the executor service.
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
