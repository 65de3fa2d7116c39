/*
 * Handles the lottery get-code result by storing text in activity.m_sMessage and posting a code to
 * the activity's handler: 0 on result 1, 333 on other results or failure, 444 on error.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.LotteryGetCodeHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

class LotteryGetCodeListener implements ApiRequest.ApiWithParamListener {

    final LotteryActivity activity;
    final LotteryGetCodeHandler handler;

    LotteryGetCodeListener(LotteryActivity activity, LotteryGetCodeHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        // Nothing is posted once the activity is finishing or lacks a handler.
        if ((activity.handler == null) || activity == null || activity.isFinishing()) {
            return;
        }

        if (1 == handler.result) {
            activity.m_sMessage = handler.lotteryMessage;

            // lotteryResult is copied into unusedText only when lotteryMessage is non-empty;
            // otherwise unusedText keeps its earlier value, which LotteryMessageHandler compares
            // with "success" on code 0.
            if (!TextUtils.isEmpty(handler.lotteryMessage)) {
                activity.unusedText = handler.lotteryResult;
            }

            activity.handler.sendMessage(activity.handler.obtainMessage(0));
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
        activity.m_sMessage = error.getMessage();
        activity.handler.sendMessage(activity.handler.obtainMessage(444));
    }

}
