/*
 * Posted with a delay to hide the recharge dialog's progress bar, reached through its
 * RechargeMessageHandler.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

class HideProgressTask implements Runnable {

    final RechargeMessageHandler owner;

    @Override
    public void run() {
        owner.dialog.progressBar.setVisibility(View.GONE);
    }

    HideProgressTask(RechargeMessageHandler rechargeMessageHandler) {
        owner = rechargeMessageHandler;
    }
}
