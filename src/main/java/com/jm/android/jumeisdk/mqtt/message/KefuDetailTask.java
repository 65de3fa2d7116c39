/*
 * Background job that fetches the agent assigned to a dialog and reports the outcome through a
 * ResultCallback. run blocks on the network request. On a good reply it copies the agent id,
 * nickname and avatar URL into MqttMessageManager's static fields before calling onSuccess, so the
 * callback already sees them. It reports two kinds of failure: the request itself not completing,
 * and a completed reply whose error field is not "0".
 */
package com.jm.android.jumeisdk.mqtt.message;

import android.content.Context;

import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.mqtt.MqttLog;
import com.jm.android.jumeisdk.mqtt.entity.KefuInfo;
import com.jm.android.jumeisdk.net.callback.ResultCallback;
import com.jm.android.jumeisdk.net.response.ResponseEnvelope;

import java.util.HashMap;
import java.util.Map;

final class KefuDetailTask implements Runnable
{
    final String dialogId;

    final Context context;

    final ResultCallback callback;

    KefuDetailTask(String dialogId, Context context, ResultCallback callback)
    {
        this.dialogId = dialogId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        KefuInfo result = new KefuInfo();
        Map<String, String> params = new HashMap<>();
        params.put("dialogId", this.dialogId);

        // Blocking call that fills result in place; a return of 1 means the request completed, any
        // other value is treated as a request failure.
        int state = NetworkRequest.requestWithMode(context, AppConfig.supportIndexUrlCurrent, "/kefu_detail", params, result, NetworkRequest.requestMode);

        if (state == 1)
        {
            ResponseEnvelope envelope = new ResponseEnvelope();
            envelope.code = "";
            envelope.data = result;

            // The reply's own error code must be exactly "0"; a null or any other code goes to
            // onFailure even though the request completed.
            if (result != null && "0".equals(result.error))
            {
                MqttLog.print("获得客服id:" + result.kefuId);
                MqttLog.print("获得客服名称:" + result.nickname);
                MqttLog.print("获得客服头像地址:" + result.headerUrl);

                MqttMessageManager.kefuId = result.kefuId;
                MqttMessageManager.kefuName = result.nickname;
                MqttMessageManager.kefuAvatarUrl = result.headerUrl;

                // Every callback from this task runs on the worker thread that called run, not on
                // the main thread.
                this.callback.onSuccess(envelope);
            }
            else
            {
                this.callback.onFailure(new KefuDetailInfoFailure(this));
            }

        }
        else
        {
            MqttLog.print("获得客服id失败");
            this.callback.onFailure(new KefuDetailRequestFailure(this));
        }
    }
}
