/*
 * Reports the user config request's outcome to SocialManager's callbackHandler as
 * userConfigLoaded, userConfigFailed or userConfigError. No data is passed, because
 * ConfigMessageHandler reads the result from the manager's userConfigHandler. Each post is dropped
 * while no live activity is attached, and then this part of the round never reports.
 */
package com.jm.android.selrelor.social.session;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

class UserConfigCallback extends JMNewDefaultRequestListener {
    final SocialManager manager;
    UserConfigCallback(SocialManager _manager,Context context) {
        super(context);
        manager = _manager;
    }

    @Override
    public void onExFailed(RequestResult result) {
        if (manager.isHandlerAlive(manager.callbackHandler))
            manager.callbackHandler.sendEmptyMessage(manager.userConfigFailed);
    }

    @Override
    public void onExSuccess(RequestResult result) {
        if (manager.isHandlerAlive(manager.callbackHandler))
            manager.callbackHandler.sendEmptyMessage(manager.userConfigLoaded);
    }

    @Override
    public void onExError(JMNewError e) {
        if (manager.isHandlerAlive(manager.callbackHandler))
            manager.callbackHandler.sendEmptyMessage(manager.userConfigError);
    }
}
