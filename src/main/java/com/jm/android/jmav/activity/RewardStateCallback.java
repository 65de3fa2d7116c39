package com.jm.android.jmav.activity;

import com.jm.android.jmav.callback.RewardOptionListener;

/**
 * Passes each option callback to payManager as its matching number: three, four, five or six.
 */
class RewardStateCallback implements RewardOptionListener {
    final RewardActivity activity;

    RewardStateCallback(RewardActivity a) {
        activity = a;
    }

    @Override
    public void onOptionThree() {
        activity.payManager.selectOption(3);
    }

    @Override
    public void onOptionFour() {
        activity.payManager.selectOption(4);
    }

    @Override
    public void onOptionSix() {
        activity.payManager.selectOption(6);
    }

    @Override
    public void onOptionFive() {
        activity.payManager.selectOption(5);
    }
}
