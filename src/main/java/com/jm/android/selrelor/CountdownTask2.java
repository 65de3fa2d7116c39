/*
 * Timer task that posts message 6 to the SMS verification activity's handler on each run, where
 * that code advances the resend countdown.
 */
package com.jm.android.selrelor;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {
    final RedEnvelopeSmsHandler smsHandler;

    CountdownTask2(final RedEnvelopeSmsHandler smsHandler) {
        super();
        this.smsHandler = smsHandler;
    }

    @Override
    public void run() {
        smsHandler.activity.handler.sendEmptyMessage(6);
    }
}
