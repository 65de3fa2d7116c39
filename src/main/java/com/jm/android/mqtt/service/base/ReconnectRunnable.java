/*
 * Delayed retry posted by ConnectListener.onFailure; it reconnects the same client that owned the
 * failed token.
 */
package com.jm.android.mqtt.service.base;

import android.util.Log;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

class ReconnectRunnable implements Runnable {
    final IMqttToken token;
    final ConnectListener listener;

    ReconnectRunnable(ConnectListener listener, IMqttToken token) {
        this.listener = listener;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            MqttAndroidClient androidClient = (MqttAndroidClient) this.token.getClient();
            // The new token replaces connectToken so that ConnectListener.onFailure accepts its
            // failure; the service's options and connectListener are reused on every retry.
            listener.service.connectToken = androidClient.connect(listener.service.connectOptions, null, listener.service.connectListener, listener.service.serviceComponent);
            Log.i(JMMqttBaseService.logTag, "connect onFailure; thread: " + Thread.currentThread().getId());
        } catch (MqttException ex) {
            Log.i(JMMqttBaseService.logTag, "reconnect exception", ex);
            // A synchronous connect error resets the count and schedules nothing further from
            // here.
            listener.service.pendingCount = 0;
        }
    }
}
