/*
 * Timer task for the first re-bind step; each run posts tick 888 from the Timer's thread, leaving
 * all counting to the handler.
 */
package com.jm.android.buyflow.activity.payprocess;

import java.util.TimerTask;

class ReBindMobile1CountdownTask extends TimerTask {
    final ReBindMobile1Handler owner;

    ReBindMobile1CountdownTask(ReBindMobile1Handler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        this.owner.activity.handler.sendMessage(this.owner.activity.handler.obtainMessage(888));
    }
}
