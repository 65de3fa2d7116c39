/*
 * Handler callback for a self-repeating check: each message 16 reconnects when auto-reconnect is
 * on and the client is down, then posts the next message 16 after heartbeatDelay.
 */
package com.jm.android.mqtt.service.base;

import android.os.Handler;
import android.os.Message;

class PeriodicCheckCallback implements Handler.Callback {

    final JMMqttBaseService service;

    PeriodicCheckCallback(JMMqttBaseService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 16: {
                if (service.autoReconnect && !service.isConnected()) {
                    service.connectImpl();
                }
                // schedule  next Periodic Check、下次循环
                Message heartbeatMsg = service.handler.obtainMessage(16);
                service.handler.sendMessageDelayed(heartbeatMsg, JMMqttBaseService.heartbeatDelay);
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage see the message too.
        return false;
    }
}
