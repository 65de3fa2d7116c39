/*
 * Relays the result of a ticket-use request to the ticket screen's handler. On success it posts
 * code 2, unless the handler is missing or the activity is finishing. Failures and errors store a
 * text in errorMessage and then post code 3, which the handler answers by calling
 * onTicketUseFailed.
 */
package com.jm.android.buyflow.activity.paycenter;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.UseTicketBean;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;

class TicketUseCallback implements ResultListener<ApiResponseData<UseTicketBean>> {
    final PayCenterTicketActivity activity;

    TicketUseCallback(PayCenterTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponseData<UseTicketBean> data) {
        if (activity.handler != null && !activity.isFinishing()) {
            activity.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFail(ApiResponseData<UseTicketBean> data) {
        // A failure is reported only when the response carries RequextMessageActions.NONE. Any other action
        // sends nothing.
        if (null != data && data.getAction() == RequextMessageActions.NONE) {
            activity.errorMessage = data.getMessage();

            activity.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onError(ResultListener.ApiError error) {
        // Errors are reported with no action filter, unlike onFail. errorMessage is set before the
        // message is sent, so the failure handling shows this text.
        activity.errorMessage = error.getMessage();
        activity.handler.sendEmptyMessage(3);
    }
}
