/*
 * Handles the reply to a praise request for the detail screen. On error or failure it closes the
 * progress dialog and reports the praise error to the activity. On success it keeps the parsed
 * praise result on the presenter and passes the copper amount to the presenter's uiHandler as a
 * message.
 */
package com.jm.android.selrelor.social.action;

import android.os.Message;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class AddPraiseCallback extends ApiCallback
{
    final SocialDetailPresenter presenter;

    AddPraiseCallback(SocialDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onError(RequestError error)
    {
        super.onError(error);
        this.presenter.detailActivity.cancelProgressDialog();
        this.presenter.detailActivity.onPraiseRequestError();
    }

    @Override
    public void onFailed(ApiResponse response)
    {
        super.onFailed(response);
        this.presenter.detailActivity.cancelProgressDialog();
        this.presenter.detailActivity.onPraiseRequestError();
    }

    @Override
    public void onSuccess(ApiResponse response)
    {
        super.onSuccess(response);
        SocialPraiseHandler praise = (SocialPraiseHandler)getRsp(response);
        // A null parse result ends the call with no change to the UI.
        if (praise != null)
        {
            this.presenter.praiseHandler = praise;
            Message message = new Message();
            message.arg1 = this.presenter.praiseHandler.copper;
            // 1001 is the presenter's MSG_UPDATE_COPPER. MessageHandlerCallback turns it into a
            // praise toast only when arg1 is above zero: copper 5 shows "5", and copper 0 shows
            // nothing.
            message.what = 1001;
            this.presenter.uiHandler.sendMessage(message);
            this.presenter.detailActivity.onPraiseAddSuccess();
        }
    }
}
