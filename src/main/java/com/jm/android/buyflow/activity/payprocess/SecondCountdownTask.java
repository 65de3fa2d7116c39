/*
 * Posts one 888 countdown tick to the activity's handler on each Timer run; it is scheduled when a
 * countdown resumes from the server's left time.
 */
package com.jm.android.buyflow.activity.payprocess;

import java.util.TimerTask;

class SecondCountdownTask extends TimerTask {
    final BindMobileTwoHandler handler;

    SecondCountdownTask(BindMobileTwoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.handler.sendMessage(this.handler.activity.handler.obtainMessage(888));
    }
}
