/*
 * Listens for the common config request and turns each of its three outcomes into an empty message
 * on SocialManager's callbackHandler, which then updates the manager's state. The results list is
 * the same one handed to the request, and on success its first element, if there is one, becomes
 * the manager's common config response.
 */
package com.jm.android.selrelor.social.session;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.selrelor.social.response.SocialConfigResponse;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.List;

class CommonConfigCallback extends JMNewDefaultRequestListener {
    final SocialManager manager;
    final List results;
    CommonConfigCallback(SocialManager _manager, Context c, List _results) {
        super(c);
        manager = _manager;
        results = _results;
    }

    @Override
    public void onExFailed(RequestResult result) {
        if (manager.isHandlerAlive(manager.callbackHandler))
            manager.callbackHandler.sendEmptyMessage(manager.commonConfigFailed);
    }

    @Override
    public void onExSuccess(RequestResult result) {
        // An empty list keeps the response object that requestCommonConfig created, so
        // ConfigMessageHandler checks that object instead.
        if(results.size()>0)
            manager.commonConfigHandler = (SocialConfigResponse) results.get(0);

        manager.callbackHandler.sendEmptyMessage(manager.commonConfigLoaded);
    }

    @Override
    public void onExError(JMNewError e) {
        if (manager.isHandlerAlive(manager.callbackHandler))
            manager.callbackHandler.sendEmptyMessage(manager.commonConfigError);
    }
}
