/*
 * Keeps one ReceiverWrapper per callback in a process-wide singleton and registers it with
 * LocalBroadcastManager, so the broadcasts stay inside the app. register builds a filter from the
 * actions, drops any earlier registration of the same callback, and then registers the wrapper
 * that getReceiver creates on demand. unregister detaches the wrapper and deletes its map entry,
 * so a later register gets a new wrapper.
 */
package com.jm.android.selrelor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

public class BroadcastRegistry {
    private static BroadcastRegistry instance;

    private HashMap<ReceiverCallback, BroadcastReceiver> receivers = new HashMap<ReceiverCallback, BroadcastReceiver>();

    private BroadcastRegistry() {
    }

    public static synchronized BroadcastRegistry getInstance() {
        if (instance == null) {
            instance = new BroadcastRegistry();
        }
        return instance;
    }

    public void register(Context context, ReceiverCallback key, String... actions) {
        // A null callback or a null or empty action list makes the call do nothing.
        if (key == null || actions == null || actions.length == 0) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        // Re-registering replaces the old action set instead of adding a second registration for
        // the same callback.
        if (receivers.containsKey(key)) {
            unregister(context, key);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(getReceiver(key), intentFilter);
    }

    private BroadcastReceiver getReceiver(ReceiverCallback key) {
        if (!receivers.containsKey(key)) {
            receivers.put(key, new ReceiverWrapper(this, key));
        }
        return receivers.get(key);
    }

    public void unregister(Context context, ReceiverCallback key) {
        if (key != null && receivers.containsKey(key)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(getReceiver(key));
            receivers.remove(key);
        }
    }

    public static interface ReceiverCallback {
        public void onReceive(Context context, Intent intent);
    }


}
