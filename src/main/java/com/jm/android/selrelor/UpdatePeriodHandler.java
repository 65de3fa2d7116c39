/*
 * When one of the listed status codes arrives, raises the activity's update period to one second
 * if it was lower, and schedules updateMessageRunnable after that delay.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

class UpdatePeriodHandler extends Handler {
    final SelreLorBaseActivity activity;

    UpdatePeriodHandler(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 112:
            case 113:
            case 8192:
            case 8193:
            case 8208:
            case 64:
                // Posts only when the period was below 1000 ms. At 1000 or more, both the period
                // and the schedule are left alone, so a repeated code does not post a second copy.
                if (activity.updatePeriod < 1000) {
                    activity.updatePeriod = 1000;
                    postDelayed(activity.updateMessageRunnable, activity.updatePeriod);
                }
                break;
            default:
                break;
        }
    }
}
