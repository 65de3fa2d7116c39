/*
 * Maps the verify screen's bind result to handler messages. It posts 621 when data_result equals
 * "success", ignoring case, and 622 for any other result, a failed response or a transport error.
 * responseMessage is set before posting on the success and error paths, because the handler reads
 * it from the activity.
 */
package com.jm.android.buyflow.activity.payprocess;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.BindMobile;
import com.jm.android.buyflow.network.ResultListener;

class PayVerifyBindMobileCallback implements ResultListener<ApiResponseData<BindMobile>> {

    final PayVerifyActivity activity;

    PayVerifyBindMobileCallback(PayVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponseData<BindMobile> response) {
        if (this.activity.handler != null && !this.activity.isFinishing()) {
            this.activity.bindResult = response.data;
            this.activity.responseMessage = response.message;
            if (this.activity.bindResult.data_result == null || !this.activity.bindResult.data_result.equalsIgnoreCase("success")) {
                // On rejection, the data's own message always replaces the response message, even
                // a non-empty one.
                this.activity.responseMessage = this.activity.bindResult.data_message;
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
                return;
            }
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(621));
        }
    }

    @Override
    public void onFail(ApiResponseData<BindMobile> response) {
        if (this.activity.handler != null && !this.activity.isFinishing()) {
            // No message is set here, so the handler sees whatever responseMessage already holds.
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
        }
    }

    @Override
    public void onError(ApiError errorInfo) {
        // The transport error text becomes the message, and the post does not depend on whether
        // the activity is finishing.
        this.activity.responseMessage = errorInfo.getMessage();
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
    }
}
