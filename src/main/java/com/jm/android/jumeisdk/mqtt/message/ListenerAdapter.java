/*
 * Bridges a ResultCallback to a ResultListener for direct kefu-detail fetches: onError and
 * onFailure both become onFailure, and onSuccess drops the response envelope because
 * ResultListener.onSuccess takes no data.
 */
package com.jm.android.jumeisdk.mqtt.message;

import com.jm.android.jumeisdk.net.SessionTransfer;
import com.jm.android.jumeisdk.net.callback.ResultCallback;
import com.jm.android.jumeisdk.net.response.ResponseEnvelope;

final class ListenerAdapter implements ResultCallback
{
    final MqttMessageManager.ResultListener listener;

    ListenerAdapter(MqttMessageManager.ResultListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onError(SessionTransfer e)
    {
        this.listener.onFailure(e);
    }

    @Override
    public void onFailure(SessionTransfer e)
    {
        this.listener.onFailure(e);
    }

    @Override
    public void onSuccess(ResponseEnvelope response)
    {
        this.listener.onSuccess();
    }
}
