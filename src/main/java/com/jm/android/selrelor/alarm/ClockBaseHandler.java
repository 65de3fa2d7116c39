/*
 * Handler bound to a ClockBaseActivity whose handleMessage only calls the base implementation; the
 * switch has no cases, so every message returns with no further effect.
 */
package com.jm.android.selrelor.alarm;

import android.os.Handler;
import android.os.Message;

class ClockBaseHandler extends Handler {
    final ClockBaseActivity activity;

    ClockBaseHandler(ClockBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                return;
        }
    }
}
