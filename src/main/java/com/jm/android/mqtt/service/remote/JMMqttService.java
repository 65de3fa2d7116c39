/*
 * Runs MQTT in the remote process and forwards each incoming message through a callback only while
 * no client is bound to this service. onBind and onRebind mark a client as bound, and onUnbind
 * clears that mark. If no callback exists when a message must be forwarded, the service binds to
 * localCallbackIntent and delivers the message from onServiceConnected. Otherwise it delivers the
 * message at once. onRebind releases that callback binding, because a client has returned.
 */
package com.jm.android.mqtt.service.remote;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.jm.android.mqtt.service.base.JMMqttBaseService;
import com.jm.android.mqtt.service.remote.paho.MqttService;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT service of the remote process. Incoming messages are only forwarded while no
 * client of the main process is bound to this service.
 */
public class JMMqttService extends JMMqttBaseService {
    /**
     * Set true by onBind and onRebind, set false by onUnbind; messageArrived forwards only while
     * it is false.
     */
    private boolean mainConnectionAlive = false;
    /**
     * Most recent callback connection created in messageArrived; onRebind unbinds this one.
     */
    private RemoteServiceConnection serviceConnection;


    @Override
    protected ComponentName getServiceComponent() {
        // Points the base class at the remote-process Paho service subclass rather than the local
        // one.
        return new ComponentName(JMMqttService.this.getApplicationContext(), MqttService.class);
    }

    @Override
    protected String getLogTag() {
        return "MqttService.remote";
    }

    @Override
    protected int getProductId() {
        return 101;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Raised before the base binder is returned, so messages that arrive right after binding
        // are ignored.
        mainConnectionAlive = true;
        return super.onBind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        // A callback binding made while no client was bound is released and cleared here, so the
        // next unbound message binds afresh.
        mainConnectionAlive = true;
        if (remoteCallback != null) {
            unbindService(serviceConnection);
            remoteCallback = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mainConnectionAlive = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void messageArrived(final String topicName, final MqttMessage message) {
        // Base handling always runs first; forwarding below is extra work on top of it.
        super.messageArrived(topicName, message);
        if (!mainConnectionAlive) {
            Log.d("MqttService.remote", "handle offline msg");
            // With no callback yet, delivery is deferred until the binding connects instead of
            // happening on this call.
            if (remoteCallback == null) {
                // bind first, then deliver the message once the callback is connected
                serviceConnection = new RemoteServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        super.onServiceConnected(name, service);
                        try {
                            // The payload bytes become a String with the platform default charset,
                            // and the trailing true is passed for every forwarded message.
                            remoteCallback.onMessageArrived(message.getId(), topicName, new String(message.getPayload()), true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Unbinds this connection only when a newer one has replaced it in
                        // serviceConnection; the current one stays bound for reuse until onRebind.
                        if (serviceConnection != this) {
                            JMMqttService.this.unbindService(this);
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        super.onServiceDisconnected(name);
                    }
                };
                // BIND_AUTO_CREATE starts the callback service if it is not already running.
                bindService(localCallbackIntent, serviceConnection, BIND_AUTO_CREATE);
            } else {
                try {
                    remoteCallback.onMessageArrived(message.getId(), topicName, new String(message.getPayload()), true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        } else {
            Log.d("MqttService.remote", "main connection is alive, ignore msg");
        }
    }
}
