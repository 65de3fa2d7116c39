/*
 * Public entry point for the two session requests, each run on a newly created thread.
 * fetchSession runs the random-session request and then the kefu-detail request, reporting once to
 * the listener. fetchKefuDetail runs only the detail request for a known session id. Results
 * arrive on the worker thread.
 */
package com.jm.android.jumeisdk.mqtt.message;

import android.content.Context;

import com.jm.android.jumeisdk.net.callback.ResultCallback;

public class SessionFetcher
{
    private static void startRandomSessionTask(Context context, String groupId, ResultCallback callback)
    {
        new Thread(new RandomSessionTask(groupId, context, callback)).start();
    }

    static void startKefuDetailTask(Context context, String sessionId, ResultCallback callback)
    {
        new Thread(new KefuDetailTask(sessionId, context, callback)).start();
    }

    public static void fetchSession(Context context, String groupId, MqttMessageManager.ResultListener listener)
    {
        // groupId is not checked; a null value goes into the request parameters as is.
        if (listener == null)
        {
            throw new IllegalArgumentException("listener 不能为空");
        }

        if (context == null)
        {
            throw new IllegalArgumentException("context 不能为空");
        }

        startRandomSessionTask(context, groupId, new SessionCallback(context, listener));
    }

    public static void fetchKefuDetail(Context context, String sessionId, MqttMessageManager.ResultListener listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("listener 不能为空");
        }

        // Only null is rejected; an empty sessionId is still sent to the server.
        if (sessionId == null)
        {
            throw new IllegalArgumentException("sessionid 不能为空");
        }

        if (context == null)
        {
            throw new IllegalArgumentException("context 不能为空");
        }

        startKefuDetailTask(context, sessionId, new ListenerAdapter(listener));
    }
}
