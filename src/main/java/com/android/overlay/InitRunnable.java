/*
 * Calls the application's onInit, and LoadTask posts it once loading ends.
 */
package com.android.overlay;

class InitRunnable implements Runnable {

    final BaseOverlayApplication service;

    InitRunnable(BaseOverlayApplication service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.onInit();
    }
}
