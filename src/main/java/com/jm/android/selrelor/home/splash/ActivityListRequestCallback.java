/*
 * Relays the outcome of an activity-list request to the presenter's UI handler. onError and onFail
 * post the empty message 226. onSuccess stores the response handler and its page key on the
 * presenter, then posts 225 with the captured label in its data. No message is sent once the
 * activity is null or finishing.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import android.os.Bundle;
import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;

class ActivityListRequestCallback
    implements ApiTool.ApiListener
{
    /**
     * Label captured when the request was made, sent under "currentValue"; HomeMessageHandler2's
     * case 225 compares it with the view's label before closing the progress dialog.
     */
    final String currentValue;
    final ActivityListHandler handler;
    final HomeActivity activity;
    final HomeCardListPresenter presenter;

    ActivityListRequestCallback(HomeCardListPresenter homefeedpresenter, HomeActivity homeactivity, ActivityListHandler activitylisthandler, String s)
    {
        presenter = homefeedpresenter;
        activity = homeactivity;
        handler = activitylisthandler;
        currentValue = s;
    }

    @Override
    public void onError()
    {
        if (activity != null && !activity.isFinishing())
            presenter.uiHandler.sendEmptyMessage(226);
    }

    @Override
    public void onFail()
    {
        if (activity != null && !activity.isFinishing())
            presenter.uiHandler.sendEmptyMessage(226);
    }

    @Override
    public void onSuccess()
    {
        if (activity != null && !activity.isFinishing())
        {
            // Set before the message is posted because case 225 in HomeMessageHandler2 reads
            // presenter.activityListHandler and does nothing useful while it is null.
            presenter.activityListHandler = handler;
            presenter.defaultJoinFrom = presenter.activityListHandler.pageKey;
            Message message = presenter.uiHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("currentValue", currentValue);
            message.what = 225;
            message.setData(bundle);
            presenter.uiHandler.sendMessage(message);
        }
    }
}
