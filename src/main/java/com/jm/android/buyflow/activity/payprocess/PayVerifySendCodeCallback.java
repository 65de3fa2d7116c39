/*
 * Maps the verify screen's send-code result to handler messages. A data_result equal to "success",
 * ignoring case, posts 611. Any other result, or a failed response, posts 612, and a transport
 * error posts 444. The response data is stored in the activity's sendCodeResult and the message in
 * responseMessage before posting, since the handler reads them from the activity.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.BindMobileSendcode;
import com.jm.android.buyflow.network.ResultListener;

class PayVerifySendCodeCallback implements ResultListener<ApiResponseData<BindMobileSendcode>> {
    final PayVerifyActivity activity;

    PayVerifySendCodeCallback(PayVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponseData<BindMobileSendcode> response) {
        if (this.activity.handler != null && !this.activity.isFinishing()) {
            this.activity.responseMessage = response.message;
            this.activity.sendCodeResult = response.data;
            if (this.activity.sendCodeResult.data_result == null || !this.activity.sendCodeResult.data_result.equalsIgnoreCase("success")) {
                // If the top-level message is null or empty, the server's data_message is used
                // instead, so 612 has text to show.
                if (TextUtils.isEmpty(this.activity.responseMessage)) {
                    this.activity.responseMessage = this.activity.sendCodeResult.data_message;
                }
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
                return;
            }
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(611));
        }
    }

    @Override
    public void onFail(ApiResponseData<BindMobileSendcode> response) {
        // Leaves responseMessage and sendCodeResult untouched, so 612 works from the values those
        // fields already hold.
        if (this.activity.handler != null && !this.activity.isFinishing()) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
        }
    }

    @Override
    public void onError(ApiError errorInfo) {
        if (this.activity.handler != null) {
            this.activity.responseMessage = errorInfo.getMessage();
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
        }
    }
}
