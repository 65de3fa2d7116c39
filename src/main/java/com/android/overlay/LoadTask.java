/*
 * Runs the application's onLoad as a Callable and then posts an InitRunnable, so onInit always
 * follows loading.
 */
package com.android.overlay;

import android.util.Log;

import java.util.concurrent.Callable;

class LoadTask implements Callable {

    final BaseOverlayApplication service;

    LoadTask(BaseOverlayApplication service) {
        this.service = service;
    }

    @Override
    public Object call() throws Exception {
        return loadInBackground();
    }

    public Void loadInBackground() throws Exception {
        try {
            Log.d("ENV", "loadFuture onLoad");
            service.onLoad();
        } finally {
            service.post(new InitRunnable(service));
        }
        return null;
    }
}
