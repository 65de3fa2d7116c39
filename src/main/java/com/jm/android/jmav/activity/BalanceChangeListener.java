/*
 * Stores the balance reported after a red-envelope send into activity.userBalance, creating that
 * holder if it is null. The state argument is ignored, and the float is kept as a string; for
 * example, 12.5f becomes "12.5".
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.dialog.RedEnvelopeDialog;
import com.jm.android.jmav.entity.UserBalanceRsp;

class BalanceChangeListener implements RedEnvelopeDialog.SendCallback {

    final AvActivity activity;

    BalanceChangeListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendFinished(int state, float balance) {
        if (activity.userBalance == null) {
            activity.userBalance = new UserBalanceRsp();
        }
        activity.userBalance.balance = String.valueOf(balance);
    }

}
