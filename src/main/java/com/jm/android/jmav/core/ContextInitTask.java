/*
 * Runnable that calls startAvContext on the given context when it runs.
 */
package com.jm.android.jmav.core;

class ContextInitTask implements Runnable {
    final JavContext context;

    ContextInitTask(JavContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        context.startAvContext();
    }
}
