/*
 * Turns the outcome of the red envelope image-code request into messages for the activity's
 * uiHandler. what 4 carries the drawable held by the shared data handler, and what 5 carries an
 * error text.
 */
package com.jm.android.selrelor;

import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.RedEnvelopeImageCodeSeverDataHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

class RedEnvelopeSmsVerifyListener implements ApiRequest.ApiWithParamListener {
    final RedEnvelopeSMSVerifyActivity activity;
    final RedEnvelopeImageCodeSeverDataHandler handler;

    RedEnvelopeSmsVerifyListener(
            RedEnvelopeSMSVerifyActivity activity,
            RedEnvelopeImageCodeSeverDataHandler handler
    ) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        // Only a result of exactly 1 sends the drawable. Any other value, even after a successful
        // response, is sent as what 5 with handler.message.
        if (1 == handler.result) {
            Message m = activity.uiHandler.obtainMessage(4);
            m.obj = handler.drawable;
            activity.uiHandler.sendMessage(m);
        } else {
            Message m = activity.uiHandler.obtainMessage(5);
            m.obj = handler.message;
            activity.uiHandler.sendMessage(m);
        }
    }

    @Override
    public void onFail(ApiResponse2 response) {
        // A failed response also takes its text from handler.message, while onError below uses the
        // error's own message.
        Message m = activity.uiHandler.obtainMessage(5);
        m.obj = handler.message;
        activity.uiHandler.sendMessage(m);
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        Message m = activity.uiHandler.obtainMessage(5);
        m.obj = error.getMessage();
        activity.uiHandler.sendMessage(m);
    }
}
