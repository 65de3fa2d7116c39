package com.jm.android.selrelor.social.mqtt;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;
import com.jm.android.jumeisdk.mqtt.MqttLog;
import com.jm.android.jumeisdk.mqtt.service.MqttService;
import com.jm.android.jumeisdk.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that drive MqttService through intents, plus receivers that pass its broadcasts
 * on to registered listeners.
 */
public class MqttServiceDelegate {
    public static void sendMessageExtras(Context context, Map<String, String> extras) {
        Intent i = new Intent(context, MqttService.class);
        // Each map entry becomes a string extra on the SENDMSG intent.
        for (String k : extras.keySet()) {
            i.putExtra(k, extras.get(k));
        }
        i.setAction("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG");
        context.startService(i);
    }

    public static void stopMqttService(Context context) {
        context.stopService(new Intent(context, MqttService.class));
    }


    public static void publishMessage(Context context, String topic, MessageBody message, String mTypem, String mId, boolean needBroadcast) {
        Intent i = new Intent(context, MqttService.class);
        MqttLog.info("MqttServiceDelegate", "publish:topic:" + topic);
        i.setAction("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG");
        // The topic extra is always "to_server"; the topic argument is only logged.
        i.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG_TOPIC", "to_server");
        i.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG_MSG", message);
        i.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG_MSG_TYPE", mTypem);
        i.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG_MSG_ID", mId);
        i.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.NEED_BROADCAST", needBroadcast);
        // The intent is delivered only if the service is already running. Otherwise nothing is
        // sent and the service is not started.
        if (isServiceRunning(context, "com.jm.android.selrelor.social.mqtt.service.MqttService")) {
            context.startService(i);
        }
    }

    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 1000 running services are checked, matched on the fully qualified class name.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(1000);
        // An empty service list means not running.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Listeners are kept without duplicates and called in the order they were added.
     */
    public static class MessageReceiver extends BroadcastReceiver {
        List<MessageListener> listeners = new ArrayList<>();

        public void addListener(MessageListener listener) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }

        public void removeListener(MessageListener listener) {
            if (this.listeners.contains(listener)) {
                this.listeners.remove(listener);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String topic = bundle.getString("com.jm.android.jumeisdk.mqtt.service.mqtt.MSGRECVD_TOPIC");
            MessageBody msg = (MessageBody)bundle.getSerializable("com.jm.android.jumeisdk.mqtt.service.mqtt.MSGRECVD_MSG");
            String msg_type = bundle.getString("com.jm.android.jumeisdk.mqtt.service.mqtt.MSGRECVD_MSG_TYPE");
            // Broadcasts missing a topic or a message reach no listener.
            if (!TextUtils.isEmpty(topic) && msg != null) {
                for (MessageListener listener : this.listeners) {
                    listener.onMessageReceived(topic, msg, msg_type);
                }
            }
        }

    }

    public static class StatusReceiver extends BroadcastReceiver {
        List<StatusListener> listeners = new ArrayList<>();

        public void addListener(StatusListener listener) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }

        public void removeListener(StatusListener listener) {
            if (this.listeners.contains(listener)) {
                this.listeners.remove(listener);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // STATUS_CODE is an ordinal of ConnectionStatus and must stay within its range. A
            // missing extra reads as 0, the first constant.
            MqttService.ConnectionStatus code = MqttService.ConnectionStatus.class.getEnumConstants()[bundle.getInt("com.jm.android.jumeisdk.mqtt.service.mqtt.STATUS_CODE")];
            String msg = bundle.getString("com.jm.android.jumeisdk.mqtt.service.mqtt.STATUS_MSG");
            if (AppConfig.DEBUG) {
                MqttLog.info( "MqttServiceDelegate", "mqttwraper code:" + code.ordinal() + ",msg:" + msg);
            }

            // Every listener is told of each status broadcast, even when the status is unchanged.
            for (StatusListener listener : this.listeners) {
                listener.onStatusChanged(code, msg);
            }

        }
    }

    public interface StatusListener {
        void onStatusChanged(MqttService.ConnectionStatus status, String message);
    }

    public interface MessageListener {
        void onMessageReceived(String topic, MessageBody message, String messageType);
    }
}
