/*
 * Receives service events over Binder in the local process. Connection and subscription events are
 * only logged. Each incoming message is parsed from JSON, stamped with its delivery data and
 * handed to the handler registered for its business type.
 */
package com.jm.android.mqtt.service.local;

import android.os.RemoteException;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jm.android.mqtt.handler.base.AbsMqttMsgHandler;
import com.jm.android.mqtt.handler.factory.JMMqttMsgHandlerFactory;
import com.jm.android.mqtt.msg.JMMqttMessage;
import com.jm.android.mqtt.service.base.JMMqttCallback;

import java.util.Locale;

/**
 * Mqtt Service callback impl
 *
 */
class ServiceCallbackImpl extends JMMqttCallback.JMMqttCallbackStub {

    private static final String TAG = "MqttService.Callback";
    final JMMqttCallbackService service;

    ServiceCallbackImpl(JMMqttCallbackService service) {
        this.service = service;
    }

    @Override
    public void onConnected(String serverUrl) throws RemoteException {
        Log.i(TAG, "onConnectSuccess; url: " + serverUrl);
    }

    @Override
    public void onConnectFailed(String serverUrl) throws RemoteException {
        Log.i(TAG, "onConnectFailed; url: " + serverUrl);
    }

    @Override
    public void onServiceStarted() throws RemoteException {
        Log.i(TAG, "onSubscribeTopicSuccess");
    }

    @Override
    public void onServiceStopped() throws RemoteException {
        Log.i(TAG, "onSubscribeTopicFailed");
    }

    @Override
    public void onDisconnect() throws RemoteException {
        Log.i(TAG, "onDisconnected");
    }

    @Override
    public void onMessageReceived(int msgId, String topic, String msg, boolean wasOfflined) throws RemoteException {
        Log.d(TAG, String.format(Locale.ENGLISH, "onMessageArrived, id:%d, topic:%s, content:%s, offline:%b", msgId, topic, msg, wasOfflined));
        // fastjson throws on malformed JSON and nothing here catches it, so such input ends this
        // call with an exception.
        JMMqttMessage mqttMessage = JSON.parseObject(msg, JMMqttMessage.class);
        // A null parse result drops the message silently.
        if (mqttMessage == null) {
            return;
        }
        // The arguments overwrite any id, topic or offline values that came in the JSON body.
        mqttMessage.id = msgId;
        mqttMessage.topic = topic;
        mqttMessage.offline = wasOfflined;
        Log.i(TAG, mqttMessage.toString());
        // Routing uses businessType from the body; when the factory returns no handler, the
        // message is discarded.
        AbsMqttMsgHandler handler = JMMqttMsgHandlerFactory.getMsgHandler(mqttMessage.businessType);
        if (handler != null)handler.handlerMsg(mqttMessage);
    }
}
