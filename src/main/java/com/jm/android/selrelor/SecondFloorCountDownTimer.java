/*
 * Counts down on the second floor screen, keeping closePending false on each tick and setting it
 * true when the countdown finishes. At the finish it removes the loading view, but only if the
 * activity has already set handled.
 */
package com.jm.android.selrelor;

import android.os.CountDownTimer;

class SecondFloorCountDownTimer extends CountDownTimer {
    final SecondFloorActivity activity;

    SecondFloorCountDownTimer(SecondFloorActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.closePending = false;
    }

    @Override
    public void onFinish() {
        activity.closePending = true;
        if (activity.handled){
            activity.removeLoadingView();
        }
    }
}
