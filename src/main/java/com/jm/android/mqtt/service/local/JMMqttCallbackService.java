/*
 * Bound service that receives MQTT callbacks over Binder and routes incoming messages to handlers
 * by business type. onBind returns the callback stub, whose connection, subscription and
 * disconnect methods only log. onMessageArrived parses the JSON payload and stamps it with the id,
 * topic and offline flag passed over Binder. It then hands the message to the handler the factory
 * returns for its businessType.
 */
package com.jm.android.mqtt.service.local;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jm.android.mqtt.handler.base.AbsMqttMsgHandler;
import com.jm.android.mqtt.handler.factory.JMMqttMsgHandlerFactory;
import com.jm.android.mqtt.msg.JMMqttMessage;
import com.jm.android.mqtt.service.base.JMMqttCallback;

import java.util.Locale;

/**
 * 本地进程Mqtt回调服务
 */
public class JMMqttCallbackService extends Service {

    /**
     * One stub per service instance; every bind returns this same object.
     */
    public IBinder callbackBinder = new JMMqttCallback.JMMqttCallbackStub() {
        @Override
        public void onConnectSuccess(String url) throws RemoteException {
            Log.i("MqttService.Callback", "onConnectSuccess; url: " + url);
        }


        @Override
        public void onConnectFailed(String url) throws RemoteException {
            Log.i("MqttService.Callback", "onConnectFailed; url: " + url);
        }

        @Override
        public void onSubscribeTopicSuccess() throws RemoteException {
            Log.i("MqttService.Callback", "onSubscribeTopicSuccess");
        }

        @Override
        public void onSubscribeTopicFailed() throws RemoteException {
            Log.i("MqttService.Callback", "onSubscribeTopicFailed");
        }

        @Override
        public void onDisconnected() throws RemoteException {
            Log.i("MqttService.Callback", "onDisconnected");
        }

        @Override
        public void onMessageArrived(int msgId, String topic, String content,
                                     boolean isOfflineMsg) throws RemoteException {
            Log.d("MqttService.Callback", String.format(Locale.ENGLISH,
                    "onMessageArrived, id:%d, topic:%s, content:%s, offline:%b",
                    msgId, topic, content, isOfflineMsg));
            // The content is parsed as JSON into a JMMqttMessage; if parsing yields null, handling
            // ends and nothing is dispatched.
            JMMqttMessage message = JSON.parseObject(content, JMMqttMessage.class);
            if (message == null) {
                return;
            }
            // id, topic and offline come from the Binder arguments and overwrite any same-named
            // values the JSON may have set.
            message.id = msgId;
            message.topic = topic;
            message.offline = isOfflineMsg;

            Log.i("MqttService.Callback", message.toString());
            AbsMqttMsgHandler msgHandler = JMMqttMsgHandlerFactory.getMsgHandler(message.businessType);

            // A business type with no handler makes the factory return null, and the message is
            // then dropped after logging.
            if (msgHandler != null) {
                msgHandler.handlerMsg(message);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return callbackBinder;
    }

}
