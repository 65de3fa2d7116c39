/*
 * Posted to the main looper to tell the task's listener that cache clearing is done.
 */
package com.android.imageloadercompact.fresco;

class CacheClearRunnable implements Runnable {
     final FrescoImageLoader.CacheClearTask task;

    CacheClearRunnable(FrescoImageLoader.CacheClearTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A null listener is allowed.
        if (null != task.listener) {
            task.listener.onComplete();
        }
    }
}
