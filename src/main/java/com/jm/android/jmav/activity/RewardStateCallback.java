/*
 * Turns each RewardOptionListener callback into an empty message on RewardActivity's uiHandler,
 * with what set to the option's number from 3 to 6, so the work runs on that handler's looper.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.callback.RewardOptionListener;

class RewardStateCallback implements RewardOptionListener {
    final RewardActivity activity;

    RewardStateCallback(RewardActivity a) {
        activity = a;
    }

    @Override
    public void onOptionThree() {
        activity.uiHandler.sendEmptyMessage(3);
    }

    @Override
    public void onOptionFour() {
        activity.uiHandler.sendEmptyMessage(4);
    }

    @Override
    public void onOptionSix() {
        activity.uiHandler.sendEmptyMessage(6);
    }

    @Override
    public void onOptionFive() {
        activity.uiHandler.sendEmptyMessage(5);
    }
}
