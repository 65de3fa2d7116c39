/*
 * Timer task that posts an 888 tick to the verify screen's handler each time it runs, driving
 * VerifyHandler's send-code countdown.
 */
package com.jm.android.buyflow.activity.payprocess;

import java.util.TimerTask;

class VerifyCountdownTask extends TimerTask {
    final VerifyHandler handler;

    VerifyCountdownTask(VerifyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.handler.sendMessage(handler.activity.handler.obtainMessage(888));
    }
}
