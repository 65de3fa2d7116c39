/*
 * Process-wide singleton that runs a Task and blocks the caller until the task posts a string
 * result or its poll budget runs out. Results live in a concurrent map keyed by the task object,
 * so a task can post from any thread. waitForResult removes each result as it reads it.
 */
package com.jm.android.signature.sdk.task;

import com.jm.android.jumeisdk.logging.SdkLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class TaskRunner {
    private static volatile TaskRunner instance;
    private ConcurrentHashMap<Task, String> results = new ConcurrentHashMap<>();

    private TaskRunner() {
    }

    public void putResult(Task task, String result) {
        results.put(task, result);
    }

    public static TaskRunner getInstance() {
        if (instance == null) {
            synchronized (TaskRunner.class) {
                if (instance == null) {
                    instance = new TaskRunner();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so only one task is waited on at a time. A result posted after its wait has
     * ended stays in the map and can be returned by the next wait on that task.
     */
    public synchronized String waitForResult(Task doSomething) {
        // The task runs before polling starts, so a task that posts synchronously is found on the
        // first check without any sleep.
        doSomething.execute(this);
        int checkTime = doSomething.getCheckTimes();
        long startTime = System.currentTimeMillis();
        // Poll every 100 ms until the task delivers a result or the checks run out
        while (checkTime > 0) {
            if (results.containsKey(doSomething)) {
                SdkLog.debug("doSomething:" + doSomething + "耗费时间：" + (System.currentTimeMillis() - startTime) + "ms");
                return results.remove(doSomething);
            }
            try {
                TimeUnit.MILLISECONDS.sleep(100L);
                checkTime -- ;
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag and stops waiting; the caller then gets an empty
                // string.
                Thread.currentThread().interrupt();
                break;
            }
        }
        SdkLog.debug(doSomething + "-------耗费时间：" + (System.currentTimeMillis() - startTime) + "ms");
        // An empty string here means the checks ran out or the thread was interrupted.
        return "";
    }
}
