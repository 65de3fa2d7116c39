/*
 * Callback for the send-code request: on success it copies the server's resend wait onto the
 * dialog and posts 16 so the countdown starts.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.entity.IntervalTimeRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

/**
 * Result of the code request. Errors and failures post 17, which re-enables the get-code button
 * and shows the failure toast.
 */
class IntervalTimeCallback extends ApiCallback {
    final BindPhoneDialog dialog;
    /**
     * The same parser passed to AvApi.sendPhoneCode, so by onSuccess it holds the decoded
     * IntervalTimeRsp.
     */
    final FastJsonCommonHandler handler;

    IntervalTimeCallback(BindPhoneDialog dialog, FastJsonCommonHandler handler) {
        super();
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onError(RequestError error) {
        dialog.handler.sendEmptyMessage(17);
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        dialog.handler.sendEmptyMessage(17);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        if (handler.getData() != null) {
            // Stored before the message is posted, because the handler reads dialog.countdownTime
            // when it builds the timer.
            dialog.countdownTime = ((IntervalTimeRsp) handler.getData()).countdownTime;
            dialog.handler.sendEmptyMessage(16);
        }
    }
}
