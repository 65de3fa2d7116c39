/*
 * Request listener for checking the entered code. A result of 1 sends code 2 with the parsed data,
 * while any other result or a failure sends an empty code 2, which the handler treats as a
 * rejected code by clearing the input.
 */
package com.jm.android.selrelor;

import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.RedEnvelopeVerifyServerDataHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

class VerifyCheckListener implements ApiRequest.ApiWithParamListener {
    final RedEnvelopeSMSVerifyActivity activity;
    final RedEnvelopeVerifyServerDataHandler dataHandler;

    VerifyCheckListener(final RedEnvelopeSMSVerifyActivity activity, final RedEnvelopeVerifyServerDataHandler dataHandler) {
        super();
        this.activity = activity;
        this.dataHandler = dataHandler;
    }

    @Override
    public void onSuccess(final ApiResponse2 apiResponse) {
        if (1 == dataHandler.result) {
            Message message = activity.handler.obtainMessage(2);
            message.obj = dataHandler.data;
            activity.handler.sendMessage(message);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFail(final ApiResponse2 apiResponse) {
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        // Errors reuse code 3, so the handler shows the error text, or its default send-failure
        // toast when that text is empty, and re-enables sending.
        Message message = activity.handler.obtainMessage(3);
        message.obj = error.getMessage();
        activity.handler.sendMessage(message);
    }
}
