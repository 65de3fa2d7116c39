/*
 * Handles the balance request for RewardDialog. A parsed UserBalanceRsp replaces the balance
 * string and posts 9, which saves it to RewardPrefs, shows it and clears progress. A response that
 * does not parse posts nothing, so idle and progress stay as they are.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.entity.UserBalanceRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

/**
 * Loads the user's balance. Errors and failures leave balance unchanged.
 */
class UserBalanceCallback extends ApiCallback {
    final RewardDialog dialog;

    UserBalanceCallback(RewardDialog rewardDialog) {
        this.dialog = rewardDialog;
    }
    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        UserBalanceRsp rewardRsp = (UserBalanceRsp) getRsp(response);
        if (rewardRsp != null) {
            dialog.balance = rewardRsp.balance;
            dialog.messageHandler.sendEmptyMessage(9);
        }
    }
}
