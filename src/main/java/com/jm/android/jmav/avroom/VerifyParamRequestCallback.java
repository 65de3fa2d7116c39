/*
 * Handles the captcha parameter request started by GeetestVerifier. Each outcome calls the base
 * handler first and writes a debug log. A usable response then opens the captcha dialog through
 * the verifier. An error, a failure or a null response reports onError to the verifier's callback,
 * if one is set.
 */
package com.jm.android.jmav.avroom;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.GtVerifyParamRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class VerifyParamRequestCallback extends ApiCallback {
    final GeetestVerifier owner;


    VerifyParamRequestCallback(GeetestVerifier geetestController) {
        this.owner = geetestController;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        JavLogger.debug("JavGtVerifyController", "requestVerifyParam, onError");
        if (this.owner.callback != null) {
            this.owner.callback.onError();
        }
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.debug("JavGtVerifyController", "requestVerifyParam, onFailed");
        if (this.owner.callback != null) {
            this.owner.callback.onError();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.debug("JavGtVerifyController", "requestVerifyParam, onSuccess");
        // getRsp can return null even on success. That case goes to onError, so no dialog is built
        // without parameters.
        GtVerifyParamRsp rsp = (GtVerifyParamRsp) getRsp(response);
        if (rsp != null) {
            this.owner.showGeetestDialog(rsp);
        } else {
            if (this.owner.callback != null) {
                this.owner.callback.onError();
            }
        }
    }
}
