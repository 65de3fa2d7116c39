/*
 * Handles the balance-token reply, reading the parse from the activity's shared
 * balanceRewardHandler. Codes 3 and 4 post message 17 on both success and failure, opening the
 * phone-bind dialog. Otherwise a non-empty token is saved in RewardPrefs and message 3 continues
 * the payment. An error, any other failure or an empty token posts 6, which makes the buttons
 * clickable again and restores the panel.
 */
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
        activity.uiHandler.sendEmptyMessage(6);
    }

    @Override
    public void onFailed(ApiResponse fastJsonApiResponse) {
        // The code comes from the shared handler rather than from the ApiResponse argument, so the
        // handler must already hold this reply's parse.
        int code=activity.balanceRewardHandler.getCode();
        if (code == 3 || code == 4) {
            activity.uiHandler.sendEmptyMessage(17);
        } else {
            activity.uiHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onSuccess(ApiResponse fastJsonApiResponse) {
        int code=activity.balanceRewardHandler.getCode();
        if (code == 3 || code == 4) {
            activity.uiHandler.sendEmptyMessage(17);
        } else {
            //成功
            if (!TextUtils.isEmpty(activity.balanceRewardHandler.getData().token)) {
                RewardPrefs prefs = RewardPrefs.getInstance(activity);
                prefs.setToken(activity.balanceRewardHandler.getData().token);
                activity.uiHandler.sendEmptyMessage(3);
            } else {
                activity.uiHandler.sendEmptyMessage(6);
            }
        }

    }
}
