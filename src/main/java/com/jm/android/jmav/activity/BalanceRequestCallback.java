/*
 * Receives the user-balance reply for the reward screen, stores the balance on the activity and
 * posts message 9 so the UI thread caches it and refreshes the balance view and pay button.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.entity.UserBalanceRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class BalanceRequestCallback extends ApiCallback {
    final RewardActivity activity;
    BalanceRequestCallback(RewardActivity act){
        activity=act;
    }

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onFailed(ApiResponse rspHandler) {
        super.onFailed(rspHandler);
    }

    @Override
    public void onSuccess(ApiResponse res) {
        super.onSuccess(res);
        UserBalanceRsp rsp = getRsp(res);
        // If no response is parsed, the old balance stays and no message is posted.
        if (rsp != null) {
            activity.userBalance = rsp.balance;
            activity.uiHandler.sendEmptyMessage(9);
        }
    }
}
