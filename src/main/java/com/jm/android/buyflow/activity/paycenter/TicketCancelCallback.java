/*
 * Receives the result of cancelling a ticket's use and relays it to the ticket screen's handler as
 * a message. On success it posts code 15 with the ticket's position in arg1, and the handler then
 * clears that ticket's used flag and refreshes the list. Failures and errors first store a text in
 * errorMessage.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.os.Message;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.CancelUseTicketBean;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;

class TicketCancelCallback implements ResultListener<ApiResponseData<CancelUseTicketBean>> {
    final PayCenterTicketActivity activity;
    /**
     * The ticket's index in the usable-ticket list, captured when the cancel request is made. The
     * handler checks it against the list size before using it.
     */
    final int position;

    TicketCancelCallback(PayCenterTicketActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(ApiResponseData<CancelUseTicketBean> data) {
        // Nothing is posted when the handler is missing, the activity is finishing, or the
        // response is null.
        if (activity.handler != null && !activity.isFinishing() && null != data) {
            final Message message = activity.handler.obtainMessage();
            message.what = 15;
            message.arg1 = position;
            activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onFail(ApiResponseData<CancelUseTicketBean> data) {
        // As with use, only failures carrying RequextMessageActions.NONE are reported, as message 16.
        if (null != data && data.getAction() == RequextMessageActions.NONE) {
            activity.errorMessage = data.message;

            activity.handler.sendEmptyMessage(16);
        }
    }

    @Override
    public void onError(ResultListener.ApiError error) {
        // The text is stored before the message is posted, so whatever handles code 16 reads this
        // error's text.
        activity.errorMessage = error.message;
        activity.handler.sendEmptyMessage(16);
    }
}
