/*
 * Lazily created, process-wide facade that sends every call to one ServerManager. start sets up
 * the uploader and the status broadcaster, then starts the transport. The setters pass identifiers
 * on, request forwards an HTTP call, and stop and isConnected delegate to the transport's checks.
 */
package com.jm.android.acs;

import android.content.Context;
import android.util.Log;

import com.jm.android.jmconfigserver.util.ProcessNames;

public class ConfigServerApi {
    private static ConfigServerApi instance;
    private ServerManager transport = new ServerManager();

    public static synchronized ConfigServerApi getInstance() {
        if (instance == null) {
            instance = new ConfigServerApi();
        }
        return instance;
    }

    private ConfigServerApi() {

    }

    public void start(Context context) {
        String processName = ProcessNames.getCurrentProcessName(context);
        // Android names secondary processes "package:name", so a colon marks one. Only a non-null
        // process name without a colon runs the setup; any other process skips all of it.
        if (null != processName && !processName.contains(":")) {
            MonitorUploader.getInstance().init(context);
            // The broadcaster must receive its context before the status below is sent, because
            // sendStatus only logs while no context is set.
            ConfigStatusBroadcaster.init(context);
            transport.start2(context);
            // The transport's state right after start2 returns decides the status: 1 when
            // connected, 2 otherwise.
            if (isConnected()) {
                Log.e("ConfigServerAPI", "sendBroadcast code:" + 1);
                ConfigStatusBroadcaster.sendStatus(1);
            } else {
                Log.e("ConfigServerAPI", "sendBroadcast code:" + 2);
                ConfigStatusBroadcaster.sendStatus(2);
            }
        }
    }

    public void setServer(String token) {
        transport.setUuid(token);
    }

    public void setDevice(String uid) {
        transport.setUid(uid);
    }

    public void stop() {
        transport.checkConnection();
    }

    public void request(String id, String data, String method, String url) {
        transport.forwardHttp(id, data, method, url);
    }


    public boolean isConnected() {
        return transport.isConnected();

    }
}
