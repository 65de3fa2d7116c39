/*
 * Maps the bind request result to handler messages: an accepted bind posts 621, a rejected one
 * 613, and a failed response or transport error 622. The server message goes into responseMessage
 * first, since the handler reads it from there.
 */
package com.jm.android.buyflow.activity.payprocess;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.BindMobile;
import com.jm.android.buyflow.network.ResultListener;

class BindMobileResultCallback implements ResultListener<ApiResponseData<BindMobile>> {

    final PayBindMobileActivity activity;

    BindMobileResultCallback(PayBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponseData<BindMobile> response) {
        if (this.activity.handler != null && !this.activity.isFinishing()) {
            this.activity.responseMessage = response.message;
            this.activity.bindResult = response.data;
            // Acceptance is decided by bindSucc() on the response data, which must therefore be
            // present.
            if (this.activity.bindResult.bindSucc()) {
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(621));
                return;
            }
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(613));
        }
    }

    @Override
    public void onFail(ApiResponseData<BindMobile> response) {

        if (this.activity.handler != null && !this.activity.isFinishing()) {
            this.activity.responseMessage = response.message;
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
        }
    }

    @Override
    public void onError(ApiError errorInfo) {

        // Posts even when the activity is finishing, unlike the other two methods; the error text
        // takes the place of a server message.
        if (this.activity.handler != null) {
            this.activity.responseMessage = errorInfo.getMessage();
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
        }
    }
}
