/*
 * Process-wide entry point for the config server client: a lazily created singleton that owns one
 * ServerManager and passes identity, start and HTTP forwarding calls to it. init must run first,
 * since it stores the application context returned by getContext and, in the main process only,
 * sets up OwlUploader and StatusBroadcaster, starts the connection and broadcasts its state.
 */
package com.jm.android.jmconfigserver;

import android.content.Context;
import android.util.Log;

import com.jm.android.jmconfigserver.b.ProcessUtil;

/**
 * 配置服务器的api类
 */

public class ConfigServerApi {

    private static ConfigServerApi instance;

    public static synchronized ConfigServerApi getInstance() {
        if (instance == null) {
            instance = new ConfigServerApi();
        }
        return instance;
    }

    private ConfigServerApi() {

    }

    private ServerManager connection = new ServerManager();

    private Context appContext;

    /**
     * 配置服务初始化，只在主进程中进行
     *
     * @param context
     */
    public void init(Context context) {
        this.appContext = context.getApplicationContext();
        String currentProcessName = ProcessUtil.getCurrentProcessName(context);
        if (currentProcessName == null) return;
        // Android names secondary processes "package:name", so a name without a colon means the
        // main process; other processes only store the context.
        if (!currentProcessName.contains(":")) {
            OwlUploader.getInstance().init(context);
            // Must precede the sendStatus calls below, which send nothing until a context is set.
            StatusBroadcaster.setAppContext(context);
            connection.start2(context);
            //广播当前连接状态
            if (isConnected()) {
                Log.e("ConfigServerAPI", "sendBroadcast code:" + 1);
                StatusBroadcaster.sendStatus(1);
            } else {
                Log.e("ConfigServerAPI", "sendBroadcast code:" + 2);
                StatusBroadcaster.sendStatus(2);
            }
        }
    }

    public void setUuid(String uuid) {
        connection.setUuid(uuid);
    }

    public void setUid(String uid) {
        connection.setUid(uid);
    }

    public void start() {
        connection.checkConnection();
    }

    public void forwardHttp(String id, String data, String method, String url) {
        connection.forwardHttp(id, data, method, url);
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    public Context getContext() {
        return appContext;
    }

}
