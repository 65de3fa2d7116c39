/*
 * Handles the send-verification-code response for PayReBindMobile2Activity. It stores the message
 * and the BindMobileSendcode body on the activity, then posts 611 when data_result equals
 * "success" ignoring case, otherwise 612. A transport error posts 444 with the error text.
 * BindMobileTwoHandler reads these fields to show the toast and run the countdown.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.BindMobileSendcode;
import com.jm.android.buyflow.network.ResultListener;

class SendCodeCallback implements ResultListener<ApiResponseData<BindMobileSendcode>> {
    final PayReBindMobile2Activity activity;

    SendCodeCallback(PayReBindMobile2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponseData<BindMobileSendcode> jsonThirdData) {
        if (activity.handler != null && !activity.isFinishing()) {
            activity.message = jsonThirdData.message;
            // sendCodeResult is set before 612 is posted, because the handler reads its
            // data_left_time to resume the countdown.
            activity.sendCodeResult = jsonThirdData.data;
            if (activity.sendCodeResult.data_result != null && activity.sendCodeResult.data_result.equalsIgnoreCase("success")) {
                activity.handler.sendMessage(activity.handler.obtainMessage(611));
            } else {
                // The top-level message takes priority; data_message is used only when that
                // message is null or empty.
                if (TextUtils.isEmpty(activity.message)) {
                    activity.message = activity.sendCodeResult.data_message;
                }

                activity.handler.sendMessage(activity.handler.obtainMessage(612));
            }
        }
    }

    @Override
    public void onFail(ApiResponseData<BindMobileSendcode> jsonThirdBy) {
        if (activity.handler != null && !activity.isFinishing()) {
            activity.handler.sendMessage(activity.handler.obtainMessage(612));
        }
    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
        if (activity.handler != null) {
            activity.message = errorInfo.getMessage();
            activity.handler.sendMessage(activity.handler.obtainMessage(444));
        }
    }
}
