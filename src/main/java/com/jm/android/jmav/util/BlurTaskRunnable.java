package com.jm.android.jmav.util;

/**
 * Runs execute on the executor thread, so the callback fires on that thread too.
 */
class BlurTaskRunnable implements Runnable {
    final BackgroundExecutor owner;
    final BlurTask task;

    BlurTaskRunnable(BackgroundExecutor binDownloadExecutor, BlurTask blurTask) {
        owner = binDownloadExecutor;
        task = blurTask;
    }

    @Override
    public void run() {
        task.execute();
    }
}
