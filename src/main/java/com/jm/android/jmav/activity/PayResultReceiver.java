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
                    int payResult = intent.getIntExtra("pay_code", -1000);
                    if (payResult == 0) {
                        activity.payController.paySucceeded(); //支付成功
                    } else if (payResult == -1) {
                        activity.payController.payFailed(); //支付失败
                    } else if (payResult == -2) {
                        activity.payController.payCancelled(); //支付取消
                    }
                }
            } else if (!TextUtils.isEmpty(action) && action.equals("finish_recharge")) {
                int payResult = intent.getIntExtra("pay_code", -1000);
                if (payResult == 0) {
                    activity.payManager.dispatch(10);
                    activity.addToBalance(activity.pendingAmount);
                } else if (payResult == -1) {
                    activity.payManager.dispatch(11);
                } else if (payResult == -2) {
                    activity.payManager.dispatch(12);
                }
            }
        }
    }
}
