package com.jm.android.selrelor;

import java.util.TimerTask;

/** The same wait as BindPhoneSecondTimerTask, started from where the caller set the count. */
class BindPhoneSecondResendTimerTask extends TimerTask {
    final BindPhoneSecondActivity activity;

    BindPhoneSecondResendTimerTask(BindPhoneSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BindPhoneSecondTimerTask.tick(activity, this);
    }
}
