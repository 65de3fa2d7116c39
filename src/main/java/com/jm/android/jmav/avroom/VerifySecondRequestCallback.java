/*
 * Handles the second verification request sent after the captcha dialog succeeds. Each outcome
 * first calls the base handler and logs. A non-null response passes its token to the verifier's
 * callback. An error, a failure or a null response reports onError. If no callback is set, nothing
 * is reported.
 */
package com.jm.android.jmav.avroom;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.GtVerifySecondRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class VerifySecondRequestCallback extends ApiCallback {
    final GeetestVerifier owner;


    VerifySecondRequestCallback(GeetestVerifier geetestController) {
        this.owner = geetestController;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        JavLogger.debug("JavGtVerifyController", "requestSecondVerify, onError");
        if (this.owner.callback != null) {
            this.owner.callback.onError();
        }
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.debug("JavGtVerifyController", "requestSecondVerify, onFailed");
        if (this.owner.callback != null) {
            this.owner.callback.onError();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.debug("JavGtVerifyController", "requestSecondVerify, onSuccess");
        GtVerifySecondRsp rsp = (GtVerifySecondRsp) getRsp(response);
        // Only the response object is checked, so a non-null response is passed to onToken
        // whatever its token field holds.
        if (rsp != null) {
            if (this.owner.callback != null) {
                this.owner.callback.onToken(rsp.token);
            }
        } else {
            JavLogger.debug("JavGtVerifyController", "requestSecondVerify, onSuccess : no token");
            if (this.owner.callback != null) {
                this.owner.callback.onError();
            }
        }
    }
}
