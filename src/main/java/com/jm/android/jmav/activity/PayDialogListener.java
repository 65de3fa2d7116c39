/*
 * Bridges the gratuity dialog to the activity. Dismissal shows the root layout again, starting a
 * recharge remembers its amount, and a successful recharge adds that amount to the balance.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.jmav.dialog.GratuityDialog;

class PayDialogListener implements GratuityDialog.GratuityListener {

    final RewardActivity activity;

    PayDialogListener(RewardActivity act){
        activity=act;
    }
    @Override
    public void onDismiss() {
        activity.rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRechargeSuccess(float amount) {
        activity.addToBalance(amount);
    }

    @Override
    public void onRechargeStart(float amount) {
        // PayResultReceiver adds this stored amount when a finish_recharge broadcast reports
        // success.
        activity.pendingRechargeAmount = amount;
    }
}
