/*
 * Turns the result of a deal-detail request for one card into a message on the presenter's UI
 * handler. onError and onFail post 232 with no payload and without any activity check. onSuccess
 * posts 231 with the card as obj, but only while the home activity exists and is not finishing.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.bean.HomeCard;

class DealDetailRequestCallback
    implements ApiTool.ApiListener
{
    final HomeCard bean;
    final HomeCardListPresenter presenter;

    DealDetailRequestCallback(HomeCardListPresenter homefeedpresenter, HomeCard homecard)
    {
        presenter = homefeedpresenter;
        bean = homecard;
    }

    @Override
    public void onError()
    {
        Message message = presenter.uiHandler.obtainMessage(232);
        presenter.uiHandler.sendMessage(message);
    }

    @Override
    public void onFail()
    {
        Message message = presenter.uiHandler.obtainMessage(232);
        presenter.uiHandler.sendMessage(message);
    }

    @Override
    public void onSuccess()
    {
        HomeActivity homeactivity = presenter.getHomeActivity();
        if (homeactivity != null && !homeactivity.isFinishing())
        {
            Message message = presenter.uiHandler.obtainMessage(231);
            // Case 231 in HomeMessageHandler2 casts obj back to HomeCard without a check and
            // passes it to requestDealDetailsData.
            message.obj = bean;
            presenter.uiHandler.sendMessage(message);
        }
    }
}
