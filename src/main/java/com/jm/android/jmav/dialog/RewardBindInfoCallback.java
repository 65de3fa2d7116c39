/*
 * Checks whether the user has a bound phone before a reward is sent, using the code and data from
 * commonHandler. Code 31500, or no phone number, posts 15, which opens the phone-binding dialog. A
 * number posts 13, which sends the reward with the stored token. Other errors post 14, which shows
 * a toast about the failed status check.
 */
package com.jm.android.jmav.dialog;

import android.text.TextUtils;

import com.jm.android.jmav.entity.BindInfoRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.http.ApiResponse;

class RewardBindInfoCallback extends ApiCallback {
    final RewardDialog dialog;
    /**
     * The code and data are read from this handler, not from the response. onError and onFailed
     * therefore use whatever code it holds at that point.
     */
    final FastJsonCommonHandler commonHandler;

    RewardBindInfoCallback(RewardDialog rewardDialog, FastJsonCommonHandler fastJsonCommonHandler){
        this.dialog = rewardDialog;
        this.commonHandler = fastJsonCommonHandler;
    }

    @Override
    public void onError(RequestError error) {
        // Even an error result reports a missing binding when the handler's code is 31500.
        if (31500 == commonHandler.getCode()) {
            dialog.messageHandler.sendEmptyMessage(15);
        } else {
            dialog.messageHandler.sendEmptyMessage(14);
        }
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        if (31500 == commonHandler.getCode()) {
            dialog.messageHandler.sendEmptyMessage(15);
        } else {
            dialog.messageHandler.sendEmptyMessage(14);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        int code = commonHandler.getCode();
        // phoneNumber is read before the code check, so phoneNumber is updated even when 15 follows.
        dialog.phoneNumber = commonHandler.getData() == null ? null : ((BindInfoRsp) commonHandler.getData()).phoneNumber;
        // A null or empty number counts as unbound, just as code 31500 does.
        if (code == 31500 || TextUtils.isEmpty(dialog.phoneNumber)) {
            dialog.messageHandler.sendEmptyMessage(15);
        } else {
            dialog.messageHandler.sendEmptyMessage(13);
        }
    }
}
