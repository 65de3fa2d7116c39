/*
 * Delayed task posted by event 81924 under playLock; it refreshes the main layer if one exists,
 * unless case 81923 cancels it first.
 */
package com.jm.android.jmav.core.view;

class LayerRefreshTask implements Runnable {
    final JavViewEventHandler eventHandler;

    LayerRefreshTask(JavViewEventHandler javViewEventHandler) {
        this.eventHandler = javViewEventHandler;
    }

    @Override
    public void run() {
        if (this.eventHandler.view.mainLayer != null) {
            this.eventHandler.view.mainLayer.refresh();
        }
    }
}
