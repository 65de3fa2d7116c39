/*
 * Resets the activity's updatePeriod to 0, then refreshes the live bottom flag.
 */
package com.jm.android.selrelor;

class ResetPeriodRunnable implements Runnable {

    final SelreLorBaseActivity activity;

    ResetPeriodRunnable(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updatePeriod = 0;
        this.activity.updateLiveBottomFlag();
    }
}
