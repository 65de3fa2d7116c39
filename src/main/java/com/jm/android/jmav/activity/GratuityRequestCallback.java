/*
 * Handles the gratuity-order reply. On success it stores the parsed order on the activity and
 * posts message 1 to start payment. On error or failure it posts 2, which restores the panel.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class GratuityRequestCallback extends ApiCallback {
    final RewardActivity activity;

    GratuityRequestCallback(RewardActivity act){
        activity=act;
    }

    @Override
    public void onError(RequestError error) {
        activity.uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void onFailed(ApiResponse rspHandler) {
        super.onFailed(rspHandler);
        activity.uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(ApiResponse res) {
        super.onSuccess(res);
        activity.gratuityResult = getRsp(res);
        // A success with no parsed order posts no message at all.
        if (activity.gratuityResult != null) {
            activity.uiHandler.sendEmptyMessage(1);
        }
    }
}
