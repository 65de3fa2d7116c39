/*
 * First-stage callback for fetchSession. When a dialog is fetched, it records the session id and
 * chains a kefu-detail fetch, whose result reaches the same listener through ServiceCallback.
 * Failures go straight to the listener.
 */
package com.jm.android.jumeisdk.mqtt.message;

import android.content.Context;

import com.jm.android.jumeisdk.mqtt.entity.DialogInfo;
import com.jm.android.jumeisdk.net.SessionTransfer;
import com.jm.android.jumeisdk.net.callback.ResultCallback;
import com.jm.android.jumeisdk.net.response.ResponseEnvelope;

final class SessionCallback implements ResultCallback
{
    final Context context;

    final MqttMessageManager.ResultListener listener;

    SessionCallback(Context context, MqttMessageManager.ResultListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseEnvelope response)
    {
        response.code = "";
        // The cast holds because SessionCallback is only handed to RandomSessionTask, whose
        // envelope data is a DialogInfo.
        DialogInfo dialogInfo = (DialogInfo) response.data;
        // Stored before the detail fetch starts, so sessionId stays set even if that fetch later
        // fails.
        MqttMessageManager.sessionId = dialogInfo.dialogId;
        SessionFetcher.startKefuDetailTask(context, dialogInfo.dialogId, new ServiceCallback(this));
    }

    @Override
    public void onFailure(SessionTransfer e)
    {
        this.listener.onFailure(e);
    }

    @Override
    public void onError(SessionTransfer e)
    {
        this.listener.onFailure(e);
    }
}
