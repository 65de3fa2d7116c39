/*
 * Request listener for sending the SMS code that turns each outcome into a handler message. A
 * result of 1 sends code 1 with the parsed data, any other result or an error sends an empty code
 * 3, and a failure sends code 3 carrying the data handler's message text.
 */
package com.jm.android.selrelor;

import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.RedEnvelopeVerifyServerDataHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

class SendCodeListener implements ApiRequest.ApiWithParamListener {
    final RedEnvelopeSMSVerifyActivity activity;
    final RedEnvelopeVerifyServerDataHandler dataHandler;

    SendCodeListener(final RedEnvelopeSMSVerifyActivity activity, final RedEnvelopeVerifyServerDataHandler dataHandler) {
        super();
        this.activity = activity;
        this.dataHandler = dataHandler;
    }

    @Override
    public void onSuccess(final ApiResponse2 apiResponse) {
        if (1 == dataHandler.result) {
            Message message = activity.handler.obtainMessage(1);
            message.obj = dataHandler.data;
            activity.handler.sendMessage(message);
        } else {
            activity.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onFail(final ApiResponse2 apiResponse) {
        Message message = activity.handler.obtainMessage(3);
        // Handler case 3 uses its default failure toast if this text is empty.
        message.obj = dataHandler.message;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        activity.handler.sendEmptyMessage(3);
    }
}
