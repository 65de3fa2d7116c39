/*
 * Timer task for a resumed countdown in the first re-bind step; each run only posts tick 888 from
 * the Timer's thread.
 */
package com.jm.android.buyflow.activity.payprocess;

import java.util.TimerTask;

class ReBindMobile1ResendCountdownTask extends TimerTask {
    final ReBindMobile1Handler owner;

    ReBindMobile1ResendCountdownTask(ReBindMobile1Handler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        this.owner.activity.handler.sendMessage(this.owner.activity.handler.obtainMessage(888));
    }
}
