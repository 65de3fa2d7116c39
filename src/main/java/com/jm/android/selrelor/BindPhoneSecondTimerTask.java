package com.jm.android.selrelor;

import java.util.TimerTask;

/**
 * One tick a second of the wait before another code may be asked for: the count goes up to 60,
 * each tick shows the seconds left (message 1), the last one frees the resend button (message 2).
 */
class BindPhoneSecondTimerTask extends TimerTask {
    static final int WAIT_SECONDS = 60;
    final BindPhoneSecondActivity activity;

    BindPhoneSecondTimerTask(BindPhoneSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        tick(activity, this);
    }

    static void tick(BindPhoneSecondActivity activity, TimerTask task) {
        activity.countdownSeconds++;
        if (activity.countdownSeconds < WAIT_SECONDS) {
            activity.uiHandler.obtainMessage(1, (int) (WAIT_SECONDS - activity.countdownSeconds), 0).sendToTarget();
        } else {
            task.cancel();
            activity.uiHandler.sendEmptyMessage(2);
        }
    }
}
