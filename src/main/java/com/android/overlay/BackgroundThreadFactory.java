/*
 * Supplies the threads for a background executor, each named alike, at the lowest priority and
 * marked daemon.
 */
package com.android.overlay;

import java.util.concurrent.ThreadFactory;

class BackgroundThreadFactory implements ThreadFactory {

    final BaseOverlayApplication service;

    BackgroundThreadFactory(BaseOverlayApplication service) {
        this.service = service;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread result = new Thread(r, "Background executor service");
        result.setPriority(Thread.MIN_PRIORITY);
        // Daemon threads never keep the JVM alive on shutdown.
        result.setDaemon(true);
        return result;
    }
}
