/*
 * Runnable that finishes the reward activity unless its isPaying flag shows a payment in progress.
 */
package com.jm.android.jmav.activity;

class FinishIfIdleTask implements Runnable {
    final RewardActivity activity;

    FinishIfIdleTask(RewardActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        if (!activity.isPaying) {
            activity.finish();
        }
    }
}
