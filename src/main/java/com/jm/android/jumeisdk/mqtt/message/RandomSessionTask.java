/*
 * Background job that asks the server for a new dialog in the given group and reports through a
 * ResultCallback. run blocks on the request, then on success wraps the filled DialogInfo in a
 * ResponseEnvelope. SessionCallback reads that envelope's data back as a DialogInfo. Failure
 * splits into a request that did not complete and a completed reply with an empty dialog id.
 */
package com.jm.android.jumeisdk.mqtt.message;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.mqtt.MqttLog;
import com.jm.android.jumeisdk.mqtt.entity.DialogInfo;
import com.jm.android.jumeisdk.net.callback.ResultCallback;
import com.jm.android.jumeisdk.net.response.ResponseEnvelope;

import java.util.HashMap;
import java.util.Map;

final class RandomSessionTask implements Runnable
{
    final String groupId;

    final Context context;

    final ResultCallback callback;

    RandomSessionTask(String groupId, Context context, ResultCallback callback)
    {
        this.groupId = groupId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        DialogInfo dialogInfo = new DialogInfo();
        Map<String, String> params = new HashMap<>();
        params.put("groupid", groupId);

        // The request fills dialogInfo in place; only a return of 1 counts as a completed
        // request.
        int result = NetworkRequest.requestWithMode(context, AppConfig.supportIndexUrlCurrent, "/random_session", params, dialogInfo, NetworkRequest.requestMode);

        if (result == 1)
        {
            ResponseEnvelope envelope = new ResponseEnvelope();
            envelope.code = "";
            envelope.data = dialogInfo;
            // An empty or null dialogId is treated as an error even though the request completed,
            // so the success path never hands on a blank session id.
            if (dialogInfo != null && TextUtils.isEmpty(dialogInfo.dialogId))
            {
                this.callback.onFailure(new SessionIdError(this));
            }
            else
            {
                MqttLog.print("获得sessionid:" + dialogInfo.dialogId);
                this.callback.onSuccess(envelope);
            }
        }
        else
        {
            MqttLog.print("获得sessionid失败");
            this.callback.onFailure(new SessionIdFailure(this));
        }
    }
}
