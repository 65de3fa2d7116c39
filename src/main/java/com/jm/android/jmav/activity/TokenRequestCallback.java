package com.jm.android.jmav.activity;

import android.text.TextUtils;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.social.RewardPrefs;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class TokenRequestCallback extends ApiCallback {

    final RewardActivity activity;
    TokenRequestCallback(RewardActivity act){
        activity=act;
    }

    @Override
    public void onError(RequestError error) {
        activity.payManager.dispatch(6);
    }

    @Override
    public void onFailed(ApiResponse fastJsonApiResponse) {
        int code=activity.balanceHandler.getCode();
        if (code == 3 || code == 4) {
            activity.payManager.dispatch(17);
        } else {
            activity.payManager.dispatch(6);
        }
    }

    @Override
    public void onSuccess(ApiResponse fastJsonApiResponse) {
        int code=activity.balanceHandler.getCode();
        if (code == 3 || code == 4) {
            activity.payManager.dispatch(17);
        } else {
            //成功
            if (!TextUtils.isEmpty(activity.balanceHandler.getData().token)) {
                RewardPrefs prefs = RewardPrefs.getInstance(activity);
                prefs.setToken(activity.balanceHandler.getData().token);
                activity.payManager.dispatch(3);
            } else {
                activity.payManager.dispatch(6);
            }
        }

    }
}
