/*
 * Timer task that posts 888 to the activity's handler on each run, which the handler counts as one
 * countdown second.
 */
package com.jm.android.buyflow.activity.payprocess;

import java.util.TimerTask;

class FirstCountdownTask extends TimerTask {
    final BindMobileTwoHandler handler;

    FirstCountdownTask(BindMobileTwoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.handler.sendMessage(handler.activity.handler.obtainMessage(888));
    }
}
