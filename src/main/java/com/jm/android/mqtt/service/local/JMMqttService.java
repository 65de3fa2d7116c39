/*
 * Local-process MQTT service built on JMMqttBaseService, using MqttService as its service
 * component along with a fixed log tag and product id. On create it binds the inherited
 * localCallbackIntent through a base-class connection and unbinds on destroy. After the base
 * handling, each arriving message is forwarded as a string payload to the inherited
 * remoteCallback, marked as not offline.
 */
package com.jm.android.mqtt.service.local;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

import com.jm.android.mqtt.service.base.JMMqttBaseService;
import com.jm.android.mqtt.service.local.paho.MqttService;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 本地进程Mqtt服务
 */
public class JMMqttService extends JMMqttBaseService {
    private JMMqttBaseService.RemoteServiceConnection serviceConnection = new JMMqttBaseService.RemoteServiceConnection();

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Bind failures are caught and printed, so service creation still completes.
            bindService(localCallbackIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    @Override
    protected ComponentName getServiceComponent() {
        return new ComponentName(getApplicationContext(), MqttService.class);
    }

    @Override
    protected String getLogTag() {
        return "MqttService.local";
    }

    @Override
    protected int getProductId() {
        return 100;
    }

    @Override
    public void messageArrived(final String topic, final MqttMessage message) {
        super.messageArrived(topic, message);
        // Forwarding happens only while remoteCallback is non-null; otherwise the message gets
        // only the base handling.
        if (remoteCallback != null) {
            // new String without a charset decodes with the platform default, which is UTF-8 on
            // Android.
            String content = new String(message.getPayload());
            try {
                remoteCallback.onMessageArrived(message.getId(), topic, content,
                        false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
