/*
 * Acts as the process-wide entry point that wires the uploader, the status broadcaster and the
 * ServerManager client together, then passes every later call straight to the client. init must be
 * called before the other methods so the context-dependent helpers are set up. Setup happens only
 * in a process whose name has no ':' suffix, so secondary Android processes neither open a
 * connection nor broadcast status.
 */
package com.jm.android.jmconfigserver;

import android.content.Context;
import android.util.Log;

import com.jm.android.jmconfigserver.util.ProcessNames;

public class ConfigServer {
    private Context context;
    private ServerManager client = new ServerManager();
    private static ConfigServer instance;

    /**
     * Lazily creates the single instance; synchronized so that two threads calling it at once
     * cannot build two separate clients.
     */
    public static synchronized ConfigServer getInstance() {
        if (instance == null) {
            instance = new ConfigServer();
        }
        return instance;
    }

    private ConfigServer() {
    }

    /**
     * 初始化,传入当前的context
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // On Android, a process declared with android:process=":name" carries a colon in its name.
        // The check below therefore limits setup to the default process; a null name skips setup
        // entirely.
        String processName = ProcessNames.getCurrentProcessName(context);
        if (processName != null && !processName.contains(":")) {
            OwlUploader.getInstance().init(context);
            // The broadcaster has to receive its context before broadcastStatus below, otherwise
            // the status broadcast would be dropped.
            ConfigBroadcast.setContext(context);
            client.start2(context);
            // Connection state is read straight after start2 returns. Code 1 is sent if the client
            // already reports connected, otherwise code 2.
            if (isConnected()) {
                //发送已经连接广播
                Log.e("ConfigServerAPI", "sendBroadcast code:1");
                ConfigBroadcast.broadcastStatus(1);
            } else {
                //发送连接失败广播
                Log.e("ConfigServerAPI", "sendBroadcast code:2");
                ConfigBroadcast.broadcastStatus(2);
            }
        }
    }

    public void setUuid(String uuid) {
        client.setUuid(uuid);
    }

    public void setUid(String uid) {
        client.setUid(uid);
    }

    /**
     * 开始连接服务器
     *
     */
    public void start() {
        client.checkConnection();
    }

    /**
     * 将数据上传到server
     *
     * @param ID     上传数据的id
     * @param msg    上传内容
     * @param method 请求方法
     * @param url    上传地址
     */
    public void forward(String ID, String msg, String method, String url) {
        client.forwardHttp(ID, msg, method, url);
    }

    /**
     * 将事件发送到server
     *
     */
    public void sendEvent(String label, String content) {
        client.sendEvent(label, content);
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public Context getContext() {
        return context;
    }
}
