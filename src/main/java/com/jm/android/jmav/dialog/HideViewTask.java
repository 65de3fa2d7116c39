package com.jm.android.jmav.dialog;

import android.view.View;

/**
 * Hides lutoFansTip; INVISIBLE keeps the space it takes up in the layout.
 */
class HideViewTask implements Runnable {
    final RewardDialog dialog;

    HideViewTask(RewardDialog rewardDialog){
        this.dialog = rewardDialog;
    }
    @Override
    public void run() {
        dialog.lutoFansTip.setVisibility(View.INVISIBLE);
    }
}
