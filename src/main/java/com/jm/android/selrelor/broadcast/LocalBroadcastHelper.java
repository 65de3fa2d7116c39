/*
 * Process-wide singleton that registers listeners with LocalBroadcastManager by wrapping each one
 * in a BroadcastReceiver that forwards to onReceive3. The receivers map ties each listener to its
 * wrapper, so unregister can pass the exact receiver object that was registered. Registering a
 * listener that is already in the map unregisters it first, so calling register again replaces its
 * action filter instead of adding a second receiver.
 */
package com.jm.android.selrelor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

/**
 * 类描述:本地广播注册器，只需要在需要接收广播的地方实现ReceiverListener接口即可.
 */
public class LocalBroadcastHelper {

    public interface ReceiverListener {
        void onReceive3(Context context, Intent intent);
    }

    /**
     * Keyed by the listener's equals/hashCode; an entry is created by getReceiver and removed only
     * by unregister.
     */
    private HashMap<ReceiverListener, BroadcastReceiver> receivers;

    private static LocalBroadcastHelper instance;

    private LocalBroadcastHelper() {
        receivers = new HashMap<>();
    }

    public static synchronized LocalBroadcastHelper getInstance() {
        if (instance == null) {
            instance = new LocalBroadcastHelper();
        }
        return instance;
    }

    /**
     * 注册广播时需要传入广播消息的唯一标识
     */
    public void register(Context mContext, ReceiverListener key, String... actions) {
        // A null listener or an empty action list is ignored silently, with nothing registered.
        if (key == null || actions == null || actions.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String string : actions) {
            filter.addAction(string);
        }
        // Removing the old entry first means getReceiver below builds a fresh wrapper for the new
        // filter.
        if (receivers.containsKey(key)) {
            unregister(mContext, key);
        }

        LocalBroadcastManager.getInstance(mContext).registerReceiver(getReceiver(key), filter);

    }

    private BroadcastReceiver getReceiver(final ReceiverListener key) {
        if (!receivers.containsKey(key)) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    key.onReceive3(context, intent);
                }
            };
            receivers.put(key, receiver);
        }
        return receivers.get(key);
    }

    /**
     * 注销广播时需要传入注册时使用的唯一标识
     */

    public void unregister(Context mContext, ReceiverListener key) {
        if (key != null && receivers.containsKey(key)) {
            // The key was just checked to be present, so getReceiver returns the stored wrapper
            // rather than creating one.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(getReceiver(key));
            receivers.remove(key);
        }

    }


}
