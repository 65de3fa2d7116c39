/*
 * Turns the gratuity request's outcome into empty messages on the RechargeDialog's
 * messageDispatcher. A parsed response is stored in gratuityResult and then message 1 is sent.
 * Errors, failures and a response that parses to null each send message 2.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class GratuityCallback extends ApiCallback {

    RechargeDialog owner;

    GratuityCallback(RechargeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestError error) {
        owner.messageDispatcher.sendEmptyMessage(2);
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        owner.messageDispatcher.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(ApiResponse s) {
        super.onSuccess(s);
        GratuityRsp gratuityRsp = (GratuityRsp) getRsp(s);
        if (gratuityRsp == null) {
            owner.messageDispatcher.sendEmptyMessage(2);
        } else {
            // The result is stored before message 1 is sent, so a handler that reads
            // gratuityResult finds it already set.
            owner.gratuityResult = gratuityRsp;
            owner.messageDispatcher.sendEmptyMessage(1);
        }
    }
}
