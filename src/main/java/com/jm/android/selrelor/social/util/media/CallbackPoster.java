/*
 * Run on the loader's main-thread handler, hands the task's bitmap, which may be null, and its
 * source path to the task's callback.
 */
package com.jm.android.selrelor.social.util.media;

class CallbackPoster implements Runnable {
    final LoadTask task;

    CallbackPoster(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onImageLoaded(task.imageView, task.bitmap, task.path);
    }
}
