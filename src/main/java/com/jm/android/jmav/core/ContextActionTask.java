/*
 * Runnable that calls createAvContext on the given context when it runs.
 */
package com.jm.android.jmav.core;

class ContextActionTask implements Runnable {
    final JavContext context;

    ContextActionTask(JavContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        context.createAvContext();
    }
}
