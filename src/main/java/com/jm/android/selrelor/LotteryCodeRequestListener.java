/*
 * Maps a lottery-code request outcome to a what code for the activity's handler. Each path first
 * writes display text into activity.m_sMessage and then posts the code, so LotteryMessageHandler
 * finds the text ready when it runs.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.LotteryGetCodeHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

class LotteryCodeRequestListener implements ApiRequest.ApiWithParamListener {

    final LotteryActivity activity;
    final LotteryGetCodeHandler handler;

    LotteryCodeRequestListener(LotteryActivity activity, LotteryGetCodeHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        // A success result is dropped once the activity is finishing or has no handler.
        if ((activity.handler == null) || activity == null || activity.isFinishing()) {
            return;
        }

        // result 1 sends the lottery text with code 111; any other value sends the parse handler's
        // message with 333.
        if (1 == handler.result) {
            activity.m_sMessage = handler.lotteryMessage;
            activity.handler.sendMessage(activity.handler.obtainMessage(111));
        } else {
            activity.m_sMessage = handler.message;
            activity.handler.sendMessage(activity.handler.obtainMessage(333));
        }
    }

    @Override
    public void onFail(ApiResponse2 apiResponse2) {
        activity.m_sMessage = handler.message;
        activity.handler.sendMessage(activity.handler.obtainMessage(333));
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        // Error text comes from the JMError itself, and code 444 shows it as is.
        activity.m_sMessage = error.getMessage();
        activity.handler.sendMessage(activity.handler.obtainMessage(444));
    }

}
