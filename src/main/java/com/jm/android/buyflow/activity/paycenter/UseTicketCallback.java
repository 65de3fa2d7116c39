/*
 * Reports the result of applying a ticket code to PayCenterTicketAddActivity's handler, which
 * TicketAddHandler reads. Success posts code 1 with the ticket code, and failure and error post
 * code 0 with the message to show.
 */
package com.jm.android.buyflow.activity.paycenter;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.UseTicketBean;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;

class UseTicketCallback implements ResultListener<ApiResponseData<UseTicketBean>> {

    final PayCenterTicketAddActivity activity;
    final String code;

    UseTicketCallback(PayCenterTicketAddActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onSuccess(ApiResponseData<UseTicketBean> data) {
        // Success is posted only while the handler exists and the activity is not finishing.
        if (activity.handler != null && !activity.isFinishing()) {
            activity.handler.sendMessage(activity.handler.obtainMessage(1, code));
        }
    }

    @Override
    public void onFail(ApiResponseData<UseTicketBean> data) {
        // A failure whose action is anything other than NONE posts nothing.
        if (data != null && data.getAction() == RequextMessageActions.NONE) {
            activity.handler.sendMessage(activity.handler.obtainMessage(0, data.getMessage()));
        }
    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
        String message = errorInfo.getMessage();
        activity.handler.sendMessage(activity.handler.obtainMessage(0, message));
    }
}
