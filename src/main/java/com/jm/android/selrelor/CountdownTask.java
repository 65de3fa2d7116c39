/*
 * Timer tick for the countdown screen. While either the start countdown or the end countdown is
 * positive, it posts message 1 to the activity's countdown handler.
 */
package com.jm.android.selrelor;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final MagicSpecialPriductActivity activity;

    CountdownTask(MagicSpecialPriductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.startCountdown > 0) {
            activity.countdownHandler.sendEmptyMessage(1);
        } else {
            // A zero or negative start countdown is set to 0 before the end countdown is checked.
            activity.startCountdown = 0;
            if (activity.endCountdown > 0) {
                activity.countdownHandler.sendEmptyMessage(1);
            }
        }
    }
}
