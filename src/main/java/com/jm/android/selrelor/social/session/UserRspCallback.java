/*
 * Turns the user response request's outcomes into userRsp messages on SocialManager's
 * callbackHandler, posting each only while a live activity is attached. On success it takes the
 * parsed object from the request's default JSON data and stores it in fetchedUserRsp before
 * posting, so ConfigMessageHandler finds it there.
 */
package com.jm.android.selrelor.social.session;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

class UserRspCallback extends JMNewDefaultRequestListener {
    final SocialManager manager;
    UserRspCallback(SocialManager _manager, Context context) {
        super(context);
        manager = _manager;
    }

    @Override
    public void onExFailed(RequestResult result) {
        if (manager.isHandlerAlive(manager.callbackHandler))
            manager.callbackHandler.sendEmptyMessage(manager.userRspFailed);
    }

    @Override
    public void onExSuccess(RequestResult result) {
        if (manager.isHandlerAlive(manager.callbackHandler)) {
            BaseJsonData response = result.getRequestParams().getDefaultJsonData();
            // If the data is not a FastJsonCommonHandler holding a SocialUserRsp, nothing is
            // posted, not even a failure. This part then never becomes ready, and result 0 cannot
            // be sent in this round.
            if (response instanceof FastJsonCommonHandler) {
                FastJsonCommonHandler handler = (FastJsonCommonHandler) response;
                if (handler.getData() instanceof SocialUserRsp) {
                    manager.fetchedUserRsp = (SocialUserRsp) handler.getData();
                    manager.callbackHandler.sendEmptyMessage(manager.userRspLoaded);
                }
            }
        }
    }

    @Override
    public void onExError(JMNewError e) {
        if (manager.isHandlerAlive(manager.callbackHandler))
            manager.callbackHandler.sendEmptyMessage(manager.userRspError);
    }
}
