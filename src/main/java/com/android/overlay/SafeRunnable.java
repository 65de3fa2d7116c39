/*
 * Runs a wrapped Runnable and swallows any Exception it throws, so the failure never reaches the
 * caller.
 */
package com.android.overlay;

class SafeRunnable implements Runnable {

    final BaseOverlayApplication service;
    final Runnable task;

    SafeRunnable(BaseOverlayApplication service, Runnable task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public void run() {
        // Only Exception is caught, so an Error thrown by the task still propagates.
        try {
            task.run();
        } catch (Exception ignored) {
        }
    }
}
