/*
 * Calls onStop on every StopListener component, then closes the application unless its closed flag
 * is already set.
 */
package com.android.overlay;

class ListenerDispatchRunnable implements Runnable {

    final BaseOverlayApplication service;

    ListenerDispatchRunnable(BaseOverlayApplication service) {
        this.service = service;
    }

    @Override
    public void run() {
        for (StopListener component : service.getComponents(StopListener.class)) {
            component.onStop();
        }
        if (!service.closed) {
            service.close();
        }
    }
}
