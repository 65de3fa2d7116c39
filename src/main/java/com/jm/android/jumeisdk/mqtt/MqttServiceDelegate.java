/*
 * Sends commands and publish requests to MqttService as started-service Intents, and turns the
 * service's broadcasts back into listener callbacks. sendCommand copies every map entry into the
 * Intent extras under the SENDMSG action. publish builds a SENDMSG Intent with the fixed topic
 * "to_server" and starts it only when isServiceRunning finds the service already running, so
 * publishing never launches a stopped service. StatusReceiver and MessageReceiver each keep their
 * own listener list and pass each received broadcast to every listener in it. The receivers
 * deliver nothing until they are registered with a Context.
 */
package com.jm.android.jumeisdk.mqtt;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;
import com.jm.android.jumeisdk.mqtt.service.MqttService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MQTT服务代理类，封装了操作MqttService服务的一些方法
 */
public class MqttServiceDelegate {


    /**
     * 发送MQTT服务命令
     *
     * @param context 视图上下文对象
     * @param params  命名参数，逐项放入启动服务的Intent中
     */
    public static void sendCommand(Context context, Map<String, String> params) {
        Intent intent = new Intent(context, MqttService.class);
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            // Each value goes in as a String extra, so a key mapped to null is still added, with a
            // null value.
            intent.putExtra(key, params.get(key));
        }
        intent.setAction("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG");
        // startService creates the service if it is not running, unlike publish, which skips the
        // call in that case.
        context.startService(intent);
    }

    /**
     * 停止MQTT服务
     *
     * @param context 视图上下文对象
     */
    public static void stopMqttService(Context context) {
        Intent intent = new Intent(context, MqttService.class);
        context.stopService(intent);
    }

    /**
     * 消息发布，仅在MQTT服务已运行时发送
     *
     * @param context       视图上下文对象
     * @param to            目标主题，仅用于日志输出
     * @param body          消息对象
     * @param msgType       消息类型
     * @param msgId         消息ID
     * @param needBroadcast 是否需要广播发送结果
     */
    public static void publish(Context context, String to, MessageBody body, String msgType, String msgId, boolean needBroadcast) {
        Intent intent = new Intent(context, MqttService.class);

        // The to argument is only logged here, because the Intent below always carries the topic
        // "to_server".
        MqttLog.print("publish:topic:"+to);

        intent.setAction("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG");
        intent.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG_TOPIC", "to_server");
        intent.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG_MSG", body);
        intent.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG_MSG_TYPE", msgType);
        intent.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG_MSG_ID", msgId);
        intent.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.NEED_BROADCAST", needBroadcast);
        // When the service is not running, the message is silently dropped and the caller gets no
        // signal of this.
        if (isServiceRunning(context, "com.jm.android.jumeisdk.mqtt.service.MqttService")) {
            context.startService(intent);
        }
    }

    /**
     * 判断指定服务的运行状态
     *
     * @param context   视图上下文对象
     * @param className 服务类的全路径类名
     * @return true：代表服务正在运行，false：代表服务停止运行
     */
    public static boolean isServiceRunning(Context context,
                                           String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(1000);
        // An empty list returns false early, which is the same result the loop would give.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Only the class name is compared, not the owning package.
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 服务状态监听器
     */
    public interface StatusListener {
        void onStatusChanged(MqttService.ConnectionStatus status, String msg);
    }
    /**
     * 消息监听器
     */
    public interface MessageListener {
        void onMessage(String topic, MessageBody body, String msgType) ;
    }

    public static class StatusReceiver extends BroadcastReceiver {

        private List<StatusListener> statusListeners = new ArrayList<StatusListener>();

        public void addStatusListener(StatusListener statusListener) {
            // The contains check stops duplicates, so each listener is called once per broadcast.
            if (!statusListeners.contains(statusListener))
                statusListeners.add(statusListener);
        }

        public void removeStatusListener(StatusListener statusListener) {
            // A listener that was never added is ignored.
            if (statusListeners.contains(statusListener))
                statusListeners.remove(statusListener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            // The status code is used as an enum ordinal, so code 0 maps to the first
            // ConnectionStatus constant. A missing extra reads as 0 and maps to that same
            // constant, and the code must be below the number of constants.
            MqttService.ConnectionStatus state = MqttService.ConnectionStatus.class.getEnumConstants()[bundle.getInt("com.jm.android.jumeisdk.mqtt.service.mqtt.STATUS_CODE")];
            String msg = bundle.getString("com.jm.android.jumeisdk.mqtt.service.mqtt.STATUS_MSG");
            // Listeners run on the thread that delivers the broadcast, in the order they were
            // added.
            for (StatusListener statusListener : statusListeners) {
                statusListener.onStatusChanged(state, msg);
            }
        }
    }

    public static class MessageReceiver extends BroadcastReceiver {

        private List<MessageListener> messageListeners = new ArrayList<MessageListener>();

        public void addMessageListener(MessageListener messageListener) {
            if (!messageListeners.contains(messageListener))
                messageListeners.add(messageListener);
        }

        public void removeMessageListener(MessageListener messageListener) {
            if (messageListeners.contains(messageListener))
                messageListeners.remove(messageListener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            String from = bundle.getString("com.jm.android.jumeisdk.mqtt.service.mqtt.MSGRECVD_TOPIC");
            MessageBody body = (MessageBody) bundle.getSerializable("com.jm.android.jumeisdk.mqtt.service.mqtt.MSGRECVD_MSG");
            String msg_type = bundle.getString("com.jm.android.jumeisdk.mqtt.service.mqtt.MSGRECVD_MSG_TYPE");
            // A broadcast with an empty topic or no body reaches no listener, while a null message
            // type is still passed on.
            if (!TextUtils.isEmpty(from) && null != body) {
                for (MessageListener messageListener : messageListeners) {
                    messageListener.onMessage(from, body, msg_type);
                }
            }

        }
    }

}
