/*
 * Posts the result of an activity-list request as a message on the presenter's UI handler. Errors
 * and failures both post the empty message 226. Success first puts the captured handler and its
 * pageKey on the presenter, then posts 225 with the label under "currentValue". The null and
 * isFinishing checks mean a late response for a closed screen sends nothing.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import android.os.Bundle;
import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;

class ActivityListSecondaryCallback
    implements ApiTool.ApiListener
{
    /**
     * Label at request time; the receiver of 225 compares it with the view's current label, so a
     * response for another label does not close the dialog.
     */
    final String currentValue;
    final ActivityListHandler handler;
    final HomeActivity activity;
    final HomeCardListPresenter presenter;

    ActivityListSecondaryCallback(HomeCardListPresenter homefeedpresenter, HomeActivity homeactivity, ActivityListHandler activitylisthandler, String s)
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
            // Must come before sendMessage, since the 225 branch in HomeMessageHandler2 skips its
            // work while activityListHandler is null.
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
