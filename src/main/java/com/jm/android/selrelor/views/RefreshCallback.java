/*
 * Request listener that acts on success only: it tells the host's listener that its data changed,
 * passing null. Failures and errors are ignored and nothing is notified.
 */
package com.jm.android.selrelor.views;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * 请求成功后通知监听者刷新
 */
class RefreshCallback extends JMNewDefaultRequestListener {
    final CallActivityListView host;
    
    RefreshCallback(CallActivityListView host, Context context) {
        super(context);
        this.host = host;
    }
    
    @Override
    public void onExFailed(RequestResult requestResult) {
    }
    
    @Override
    public void onExSuccess(RequestResult requestResult) {
        // The host's listener may be unset, so it is checked before use.
        if (host.listener != null) {
            host.listener.onDataChanged(null);
        }
    }
    
    @Override
    public void onExError(JMNewError error) {
    }
}
