/*
 * Turns pay-result broadcasts into reward-screen actions. A finish_reward action routes the
 * pay_code extra to the activity's payCallback: 0 for success, -1 for failure and -2 for cancel. A
 * finish_recharge action maps the same codes to uiHandler messages 10, 11 and 12. On success it
 * also adds the remembered pendingRechargeAmount to the balance.
 */
package com.jm.android.jmav.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PayResultReceiver extends BroadcastReceiver {
    final RewardActivity activity;

    PayResultReceiver(RewardActivity act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("finish_reward")) {
                if (intent != null) {
                    // A missing extra yields -1000, which matches no branch, so the broadcast is
                    // ignored.
                    int payResult = intent.getIntExtra("pay_code", -1000);
                    if (payResult == 0) {
                        activity.payCallback.onPaySuccess(); //支付成功
                    } else if (payResult == -1) {
                        activity.payCallback.onPayFailure(); //支付失败
                    } else if (payResult == -2) {
                        activity.payCallback.onPayCancel(); //支付取消
                    }
                }
            } else if (!TextUtils.isEmpty(action) && action.equals("finish_recharge")) {
                int payResult = intent.getIntExtra("pay_code", -1000);
                if (payResult == 0) {
                    activity.uiHandler.sendEmptyMessage(10);
                    // The amount comes from PayDialogListener.onRechargeStart, so it must be set
                    // before this broadcast arrives.
                    activity.addToBalance(activity.pendingRechargeAmount);
                } else if (payResult == -1) {
                    activity.uiHandler.sendEmptyMessage(11);
                } else if (payResult == -2) {
                    activity.uiHandler.sendEmptyMessage(12);
                }
            }
        }
    }
}
