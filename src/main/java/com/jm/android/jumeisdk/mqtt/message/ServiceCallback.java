/*
 * Second-stage callback for fetchSession: receives the kefu-detail result and forwards it to the
 * listener held by the parent SessionCallback, so the caller gets one outcome covering both
 * requests.
 */
package com.jm.android.jumeisdk.mqtt.message;

import com.jm.android.jumeisdk.net.SessionTransfer;
import com.jm.android.jumeisdk.net.callback.ResultCallback;
import com.jm.android.jumeisdk.net.response.ResponseEnvelope;

class ServiceCallback implements ResultCallback
{
    final SessionCallback parent;

    ServiceCallback(SessionCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onError(SessionTransfer e)
    {
        this.parent.listener.onFailure(e);
    }

    @Override
    public void onFailure(SessionTransfer e)
    {
        this.parent.listener.onFailure(e);
    }

    @Override
    public void onSuccess(ResponseEnvelope response)
    {
        this.parent.listener.onSuccess();
    }
}
