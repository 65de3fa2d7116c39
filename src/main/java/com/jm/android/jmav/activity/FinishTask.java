/*
 * Runnable that always finishes the reward activity when run.
 */
package com.jm.android.jmav.activity;

class FinishTask implements Runnable{
    final RewardActivity activity;

    FinishTask(RewardActivity act){
        activity=act;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
