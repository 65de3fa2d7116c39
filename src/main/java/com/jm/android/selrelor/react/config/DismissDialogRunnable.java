/*
 * Posts a new RnDialogEvent on the default EventBus each time it runs, leaving any dialog handling
 * to the subscribers registered there.
 */
package com.jm.android.selrelor.react.config;

import com.android.jm.rn.base.RnDialogEvent;

import org.greenrobot.eventbus.EventBus;

class DismissDialogRunnable implements Runnable {
    final BizBridgeModule module;

    DismissDialogRunnable(BizBridgeModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new RnDialogEvent());
    }
}
