/*
 * After a successful refresh, requests the group-buy status and then handles the product info
 * result, in that order; failure and error are ignored.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

class RefreshApiListener implements ApiTool.ApiListener {

    final GroupDetailActivity activity;

    RefreshApiListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.requestCoutuanStatus();
        activity.handleProductInfoResult();
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onError() {
    }
}
