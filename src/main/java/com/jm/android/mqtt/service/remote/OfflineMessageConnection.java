/*
 * Delivers one held MQTT message when a bound service connects: after the base handling runs, its
 * id, topic and payload text go to the service's callback with the last flag true.
 */
package com.jm.android.mqtt.service.remote;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

import com.jm.android.mqtt.service.base.JMMqttBaseService;

import org.eclipse.paho.client.mqttv3.MqttMessage;

class OfflineMessageConnection extends JMMqttBaseService.MqttServiceConnection {
    final MqttMessage message;
    final String topic;
    final JMMqttService service;

    OfflineMessageConnection(JMMqttService service, MqttMessage message, String topic) {
        // Binds the inherited inner connection class to the given service as its enclosing
        // instance.
        service.super();
        this.service = service;
        this.message = message;
        this.topic = topic;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        try {
            // Payload bytes decode with the platform default charset; a RemoteException is only
            // printed, and delivery is not retried.
            this.service.callback.onMessageArrived(message.getId(), topic, new String(message.getPayload()),
                    true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        super.onServiceDisconnected(name);
    }
}
