package com.jm.android.jumeisdk.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool of background threads for the SDK's tasks: the core threads stay, and tasks wait in
 * an unbounded queue when they are all busy.
 */
public class TaskExecutor extends ThreadPoolExecutor {
    private static final long KEEP_ALIVE_SECONDS = 30;

    public TaskExecutor(int corePoolSize, int maximumPoolSize) {
        super(corePoolSize, maximumPoolSize, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
