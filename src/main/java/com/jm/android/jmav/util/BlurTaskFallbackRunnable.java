/*
 * Runnable that BackgroundExecutor submits after replacing a shut-down executor; run calls the
 * task's execute on the executor thread.
 */
package com.jm.android.jmav.util;

class BlurTaskFallbackRunnable implements Runnable {
    final BackgroundExecutor owner;
    final BlurTask task;

    BlurTaskFallbackRunnable(BackgroundExecutor binDownloadExecutor, BlurTask blurTask) {
        owner = binDownloadExecutor;
        task = blurTask;
    }

    @Override
    public void run() {
        task.execute();
    }
}
