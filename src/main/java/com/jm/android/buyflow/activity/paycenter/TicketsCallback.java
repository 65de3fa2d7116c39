/*
 * Feeds the ticket list response into PayCenterTicketActivity by setting its fields and posting
 * message codes to its handler. It posts 222 after storing data and message, 333 when the reply
 * has no data, and 445 after storing errorMessage. Each path first switches the screen to content
 * or error.
 */
package com.jm.android.buyflow.activity.paycenter;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketsBean;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;

class TicketsCallback implements ResultListener<ApiResponseData<PayCenterTicketsBean>> {

    final PayCenterTicketActivity activity;

    TicketsCallback(PayCenterTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponseData<PayCenterTicketsBean> result) {
        // A success is ignored when the handler is missing or the activity is finishing, so
        // nothing is shown or posted.
        if (activity.handler != null && !activity.isFinishing()) {
            if (result != null && result.data != null) {
                activity.showContent(true);
                // ticketData and message are set before 222 is posted, so they are in place when
                // that message is handled.
                activity.ticketData = result.data;
                activity.message = result.getMessage();
                activity.handler.sendEmptyMessage(222);
            } else {
                activity.showError(false);
                activity.handler.sendEmptyMessage(333);
            }
        }
    }

    @Override
    public void onFail(ApiResponseData<PayCenterTicketsBean> result) {
        activity.showError(false);
        // The error view shows for every failure, but only action NONE sets the message that 445
        // shows.
        if (result != null && result.getAction() == RequextMessageActions.NONE) {
            activity.errorMessage = result.getMessage();
            activity.handler.sendEmptyMessage(445);
        }
    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
        // A network-level error passes true to showError, while failures and empty replies pass
        // false.
        activity.showError(true);
        activity.errorMessage = errorInfo.getMessage();
        activity.handler.sendEmptyMessage(445);
    }
}
