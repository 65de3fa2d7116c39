/*
 * Drives the MQTT connect cycle for JMMqttBaseService. On success it clears the shared retry
 * counter, reports the server to the remote callback, enables an in-memory offline publish buffer
 * and subscribes to topics. On failure of the current connect token it counts the attempt. It then
 * either schedules a ReconnectRunnable on the service handler or, once maxRetries is reached,
 * resets the counter and starts over with connectImpl. pendingCount is shared with
 * ReconnectRunnable and is reset here under service.lock.
 */
package com.jm.android.mqtt.service.base;

import android.os.RemoteException;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

class ConnectListener implements IMqttActionListener {

    final JMMqttBaseService service;

    ConnectListener(JMMqttBaseService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(IMqttToken mqttToken) {
        Log.i(JMMqttBaseService.logTag, "Connect onSuccess, serverUrl:" + service.serverUri + "; uid: " + service.selfId);
        // Reset under the lock so the next failure sequence starts counting from zero.
        synchronized (service.lock) {
            service.pendingCount = 0;
        }
        // The steps below run only if the client still reports connected when this callback
        // arrives.
        if (service.mqttClient.isConnected()) {
            if (service.callback != null) {
                try {
                    service.callback.onConnected(service.serverUri);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // Buffers up to 100 publishes while offline, in memory only; with deleteOldestMessages
            // false, a full buffer keeps its oldest messages rather than dropping them.
            DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
            disconnectedBufferOptions.setBufferEnabled(true);
            disconnectedBufferOptions.setBufferSize(100);
            disconnectedBufferOptions.setPersistBuffer(false);
            disconnectedBufferOptions.setDeleteOldestMessages(false);
            try {
                service.mqttClient.setBufferOpts(disconnectedBufferOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }

            service.subscribeToTopics();
        }
    }

    @Override
    public void onFailure(IMqttToken mqttToken, Throwable throwable) {
        // Failures from tokens other than the latest connectToken are ignored, so stale attempts
        // don't add to the count.
        if (service.connectToken != null && service.connectToken.equals(mqttToken)) {
            ++service.pendingCount;
            Log.i(JMMqttBaseService.logTag, String.format("Connect onFailure, token:%s，serverUrl:%s, mReconnectCount：%s", mqttToken.toString(), service.serverUri, service.pendingCount), throwable);
            if (service.callback != null) {
                try {
                    service.callback.onConnectFailed(service.serverUri);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            synchronized (service.lock) {
                // Example with maxRetries 3: failures one and two post a retry after
                // reconnectIntervalTime seconds, or 30 s when no settings are loaded; the third
                // resets the count, disconnects if needed and calls connectImpl.
                if (service.pendingCount < service.maxRetries) {
                    service.handler.postDelayed(new ReconnectRunnable(this, mqttToken), service.settingRsp == null ? 30000L : service.settingRsp.reconnectIntervalTime * 1000);
                } else {
                    service.pendingCount = 0;
                    try {
                        if (mqttToken.getClient().isConnected())
                            mqttToken.getClient().disconnect();
                    } catch (Exception e) {
                        Log.i(JMMqttBaseService.logTag, "disconnect exception", e);
                    }
                    service.connectImpl();
                }
            }
        }
    }
}
