/*
 * Keeps one process-wide registry that wraps each ReceiverCallback in a ReceiverAdapter and
 * registers it with LocalBroadcastManager, so the broadcasts stay inside the app. The receivers
 * map ties each callback to its adapter. register creates the adapter through getReceiver, and
 * unregister looks up that same adapter so the manager removes the object it registered.
 * sendBroadcast posts intents through the same local manager.
 */
package com.jm.android.selrelor.detail.qstanswer.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

/**
 * 广播注册管理器
 */
public class BroadcastRegistry {

    private static BroadcastRegistry instance;

    /**
     * Keyed by the callback's equals and hashCode, so each callback has at most one adapter.
     */
    private HashMap<ReceiverCallback, BroadcastReceiver> receivers;

    private BroadcastRegistry() {
        receivers = new HashMap<>();
    }

    public static synchronized BroadcastRegistry getInstance() {
        if (instance == null) {
            instance = new BroadcastRegistry();
        }
        return instance;
    }

    /**
     * 注册接收广播
     * @param callback 广播回调
     * @param actions 接收的广播action集合
     */
    public void register(Context context, ReceiverCallback callback, String... actions) {
        // A null callback or an empty action list is ignored, and nothing is registered.
        if (callback == null || actions == null || actions.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // Re-registering a callback first unregisters it, which also drops its map entry.
        // getReceiver then builds a fresh adapter, so the new filter replaces the old actions
        // instead of adding a second receiver.
        if (receivers.containsKey(callback)) {
            unregister(context, callback);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(getReceiver(callback), filter);
    }

    // 找到回调对应的广播接收器
    private BroadcastReceiver getReceiver(ReceiverCallback callback) {
        if (!receivers.containsKey(callback)) {
            receivers.put(callback, new ReceiverAdapter(this, callback));
        }
        return receivers.get(callback);
    }

    /**
     * 取消注册广播
     */
    public void unregister(Context context, ReceiverCallback callback) {
        // Unknown callbacks return early, so getReceiver below only returns an existing adapter
        // and never creates one the manager never saw.
        if (callback == null || !receivers.containsKey(callback)) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(getReceiver(callback));
        // The entry is removed only after unregistering, because the lookup above needs it.
        receivers.remove(callback);
    }

    /**
     * 发送广播
     */
    public void sendBroadcast(Context context, Intent... intents) {
        // A null or empty array sends nothing; otherwise each intent is sent on its own, in order.
        if (intents == null || intents.length == 0) {
            return;
        }
        for (Intent intent : intents) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public interface ReceiverCallback {

        /**
         * 接收到其中一个注册的广播时，该回调被触发
         * @param intent  该广播封装的intent
         */
        void onReceive(Context context, Intent intent);
    }
}
