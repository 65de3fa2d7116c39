/*
 * Runs each second on the Timer's thread and only posts tick 888, so all counting happens in the
 * handler.
 */
package com.jm.android.buyflow.activity.payprocess;

import java.util.TimerTask;

class PayVerifyCountdownTask extends TimerTask {

    final VerifyHandler owner;

    PayVerifyCountdownTask(VerifyHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        this.owner.activity.handler.sendMessage(this.owner.activity.handler.obtainMessage(888));
    }
}
