/*
 * Treats a page still under 100 progress when the check runs as failed: loading stops and false
 * goes to the result listener, if set.
 */
package com.jm.android.jmav.views;

class ProgressCheckRunnable implements Runnable {
    final PostProgressTimerTask task;

    ProgressCheckRunnable(PostProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.outer.webView.getProgress() < 100) {
            task.outer.webView.stopLoading();
            if (task.outer.webView.resultListener != null) {
                task.outer.webView.resultListener.onLoadResult(false);
            }
        }
    }
}
