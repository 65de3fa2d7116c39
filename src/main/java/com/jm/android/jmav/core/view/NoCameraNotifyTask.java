/*
 * Delayed no-camera notice for another user, posted 2000 ms after event 81924 under stopLock; it
 * logs and dispatches 98328 with the stored user id unless 81923 cancels it.
 */
package com.jm.android.jmav.core.view;

import com.jm.android.jmav.core.JavLogger;

class NoCameraNotifyTask implements Runnable {
    final JavViewEventHandler eventHandler;
    final String userId;

    NoCameraNotifyTask(JavViewEventHandler javViewEventHandler, String str) {
        this.eventHandler = javViewEventHandler;
        this.userId = str;
    }

    @Override
    public void run() {
        JavLogger.info("JavCore.JavView", "send EVENT_VC_NO_CAMERA, userId:" + this.userId);
        this.eventHandler.view.dispatchObject(98328, this.userId);
    }
}
