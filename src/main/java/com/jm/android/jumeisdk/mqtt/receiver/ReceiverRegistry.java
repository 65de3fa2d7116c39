/*
 * Pairs registration and removal of the two broadcast receivers that carry MQTT messages and
 * connection status. Each register method creates a fresh receiver, attaches one listener,
 * registers it on the context for a fixed action and returns it. The caller must keep that
 * receiver and pass it, with the same context and listener, to the matching unregister method.
 */
package com.jm.android.jumeisdk.mqtt.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.jm.android.jumeisdk.mqtt.MqttServiceDelegate;

/**
 * 接收广播注册的api 描述：
 * 因为注册广播接收器和解除注册广播接收器都是成对出现的，所以放在一个类中，便于管理
 *
 */

public class ReceiverRegistry {


    /**
     * 注册消息接收器
     */
    public static MqttServiceDelegate.MessageReceiver registerMessageReceiver(Context ctx, MqttServiceDelegate.MessageListener listener) {
        // A new receiver per call means two registrations deliver each message to two separate
        // receivers.
        MqttServiceDelegate.MessageReceiver msr = new MqttServiceDelegate.MessageReceiver();
        msr.addMessageListener(listener);
        IntentFilter messageFilter = new IntentFilter("com.jm.android.jumeisdk.mqtt.service.mqtt.MSGRECVD");
        // From API 33 a receiver must declare its export state; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(msr, messageFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(msr, messageFilter);
        }
        return msr;
    }

    /**
     * 注销消息接收器
     */
    public static void unregisterMessageReceiver(Context ctx, MqttServiceDelegate.MessageListener listener, MqttServiceDelegate.MessageReceiver receiver) {
        // A null receiver makes this a no-op, so it can be called even when registration never
        // happened.
        if (receiver != null) {
            // The listener is detached before the receiver leaves the context, which reverses the
            // order used during registration.
            receiver.removeMessageListener(listener);
            ctx.unregisterReceiver(receiver);
        }
    }

    /**
     * 注册状态接收器
     */
    public static MqttServiceDelegate.StatusReceiver registerStatusReceiver(Context ctx, MqttServiceDelegate.StatusListener listener) {
        MqttServiceDelegate.StatusReceiver ssr = new MqttServiceDelegate.StatusReceiver();
        ssr.addStatusListener(listener);
        IntentFilter statusFilter = new IntentFilter("com.jm.android.jumeisdk.mqtt.service.mqtt.STATUS");
        // Same API 33 export rule as for the message receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(ssr, statusFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(ssr, statusFilter);
        }
        return ssr;
    }

    /**
     * 注销状态接收器
     */
    public static void unregisterStatusReceiver(Context ctx, MqttServiceDelegate.StatusListener listener, MqttServiceDelegate.StatusReceiver receiver) {
        // A null receiver again does nothing. Otherwise the status listener is removed, then the
        // receiver is unregistered.
        if (receiver != null) {
            receiver.removeStatusListener(listener);
            ctx.unregisterReceiver(receiver);
        }
    }


}
