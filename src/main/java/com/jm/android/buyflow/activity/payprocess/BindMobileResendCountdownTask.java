/*
 * Timer task for a resumed countdown; each run posts tick 888 from the Timer's thread, and the
 * handler does all the counting.
 */
package com.jm.android.buyflow.activity.payprocess;

import java.util.TimerTask;

class BindMobileResendCountdownTask extends TimerTask {

    final BindMobileHandler owner;

    BindMobileResendCountdownTask(BindMobileHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        this.owner.activity.handler.sendMessage(this.owner.activity.handler.obtainMessage(888));
    }
}
