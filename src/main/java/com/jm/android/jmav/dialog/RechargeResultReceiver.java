/*
 * Broadcast receiver that turns a finish_recharge broadcast's pay_code extra into a message for
 * the RechargeDialog: 0 gives 10, -1 gives 11 and -2 gives 12.
 */
package com.jm.android.jmav.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class RechargeResultReceiver extends BroadcastReceiver {

    RechargeDialog owner;

    RechargeResultReceiver(RechargeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("finish_recharge")) {
                // A missing extra yields -1000, which matches no branch, so no message is sent.
                // The same holds for any other code, a null intent or a different action.
                int code = intent.getIntExtra("pay_code", -1000);
                if (code == 0) {
                    owner.messageDispatcher.sendEmptyMessage(10);
                } else if (code == -1) {
                    owner.messageDispatcher.sendEmptyMessage(11);
                } else if (code == -2) {
                    owner.messageDispatcher.sendEmptyMessage(12);
                }
            }
        }
    }
}
