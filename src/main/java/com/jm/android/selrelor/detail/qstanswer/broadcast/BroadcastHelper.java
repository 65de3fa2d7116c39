package com.jm.android.selrelor.detail.qstanswer.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

/**
 * BroadcastHelper <br/>
 * Use BroadcastHelper.Receiver to receive local broadcasts registered through this helper<br/>
 */
public class BroadcastHelper {

    /**
     * Called from a per-listener BroadcastReceiver wrapper kept in receiverMap.
     */
    public interface Receiver {
        void onReceive2(Context context, Intent intent);
    }

    private BroadcastHelper() {
    }

    private static BroadcastHelper instance;

    /**
     * A lazily created, process-wide single instance; synchronized so that only one is ever built.
     */
    public static synchronized BroadcastHelper getInstance() {
        if (instance == null) {
            instance = new BroadcastHelper();
        }
        return instance;
    }

    /**
     * Maps each listener to the single wrapper registered with LocalBroadcastManager. That same
     * object is needed later to unregister it.
     */
    private HashMap<Receiver, BroadcastReceiver> receiverMap = new HashMap<Receiver, BroadcastReceiver>();

    /**
     * Register your receiver by this interface
     * @param mContext The Context
     * @param listener The Listener to show you receive the Broadcast's data
     * @param actions  Custom string action to receive Broadcast desired
     */
    public void register(Context mContext, Receiver listener,String... actions) {
        if (listener == null||actions==null||actions.length==0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for(String action:actions){
            filter.addAction(action);
        }
        // Registering a listener again drops its old registration first. The new action set then
        // replaces the old one instead of being added to it.
        if (receiverMap.containsKey(listener)) {
            unregister(mContext,listener);
        }
        LocalBroadcastManager.getInstance(mContext).registerReceiver(createReceiver(listener), filter);
    }

    /**
     * Returns the listener's existing wrapper, creating one only if none is stored yet.
     */
    private BroadcastReceiver createReceiver(final Receiver key) {

        if (!receiverMap.containsKey(key)) {
            receiverMap.put(key, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    key.onReceive2(context, intent);
                }
            });
        }
        return receiverMap.get(key);
    }

    /**
     * Unregister the receiver you have been registered
     * @param mContext The Context
     * @param listener The Receiver
     */
    public void unregister(Context mContext, Receiver listener) {
        if (listener == null) {
            return;
        }
        if (receiverMap.containsKey(listener)) {
            // Unregisters before removing the map entry. Removing it first would make
            // createReceiver build a new wrapper that was never registered.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(createReceiver(listener));
            receiverMap.remove(listener);
        }
    }

    /**
     * Send broadcast to desired receivers
     *
     * @param mContext The Context
     * @param EVENT_INTENT The Intent you want to send
     */
    public void sendBroadcast(Context mContext, Intent... EVENT_INTENT) {
        if (EVENT_INTENT == null||EVENT_INTENT.length==0) {
            return;
        }
        // Sends through LocalBroadcastManager, so delivery stays inside this app process.
        for (Intent EVENT : EVENT_INTENT) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(EVENT);
        }
    }

}
