/*
 * Reports the result of topic subscription to the remote callback. Success maps to
 * onServiceStarted and failure to onServiceStopped, so clients see the service as started only
 * after it subscribes. A RemoteException from the callback is printed and otherwise ignored.
 */
package com.jm.android.mqtt.service.base;

import android.os.RemoteException;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

class SubscribeListener implements IMqttActionListener {

    final JMMqttBaseService service;

    SubscribeListener(JMMqttBaseService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(IMqttToken mqttToken) {
        Log.i(JMMqttBaseService.logTag, "subscribeToTopic onSuccess");
        if (service.callback != null) {
            try {
                service.callback.onServiceStarted();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(IMqttToken mqttToken, Throwable throwable) {
        // The throwable from Paho is only logged; no resubscribe happens here.
        Log.i(JMMqttBaseService.logTag, "subscribeToTopic onFailure", throwable);
        if (service.callback != null) {
            try {
                service.callback.onServiceStopped();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
