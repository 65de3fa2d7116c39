/*
 * Wraps LocalBroadcastManager behind one process-wide instance, so screens can post and receive
 * in-app events named by the action constants below. A caller can register its own
 * BroadcastReceiver, which it must keep and unregister itself. A caller can instead register an
 * EventListener; the factory then makes and remembers a wrapper receiver keyed by that listener,
 * so the listener alone is enough to unregister. sendNotification posts events asynchronously,
 * while sendNotificationSync delivers them at once on the calling thread.
 */
package com.selrelor.list.listhome.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

public class EventFactory {

    public static final String EVENT_GET_HOT_KEYWORD = "getSearchHotWords";
    public static final String EVENT_SAVE_HISTORY = "save_history";
    public static final String EVENT_CLEAR_HISTORY = "clear_history";
    public static final String EVENT_HIDE_SEARCH_EMPTY = "hideRelSearchEmpty";
    public static final String EVENT_SAVE_STORE_HISTORY = "save_store_history";
    public static final String EVENT_CLEAR_STORE_HISTORY ="clear_store_history";
    public static final String EVENT_REQUEST_SOCIAL_SEARCH = "requestSocialSearch";
    public static final String EVENT_UPDATE_REPLY_COUNT = "update_reply_count";

    private static EventFactory mEventFactory;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized EventFactory getInstance() {
        if (mEventFactory == null) {
            mEventFactory = new EventFactory();
        }
        return mEventFactory;
    }

    /**
     * Maps each registered EventListener to the wrapper receiver made for it, because that same
     * receiver object is needed later to unregister.
     */
    private HashMap<EventListener, BroadcastReceiver> receivers = new HashMap<>();

    private EventFactory() {

    }

    /**
     * Receivers registered here are not stored in receivers, so they must be released through the
     * BroadcastReceiver overload of unregisterListener. A null receiver or an empty action list
     * does nothing.
     */
    public void registerListener(Context mContext, BroadcastReceiver receiver, String... broadcastName) {
        if (receiver == null || broadcastName == null || broadcastName.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String mBroadName : broadcastName) {
            filter.addAction(mBroadName);
        }
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
    }

    public void registerListener(Context mContext, final EventListener key, String... broadcastName) {
        if (key == null || broadcastName == null || broadcastName.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String mBroadName : broadcastName) {
            filter.addAction(mBroadName);
        }
        // Registering a listener again first drops its old registration and wrapper, so the new
        // action list replaces the previous one instead of adding to it. For example, registering
        // for save_history and then for clear_history leaves only clear_history.
        if (receivers.containsKey(key)) {
            unregisterListener(mContext, key);
        }
        LocalBroadcastManager.getInstance(mContext).registerReceiver(getReceiver(key), filter);
    }

    /**
     * Creates the wrapper on the first request for a listener and returns the cached one on every
     * later call.
     */
    private BroadcastReceiver getReceiver(final EventListener key) {
        if (!receivers.containsKey(key)) {
            receivers.put(key, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    key.onEventResponse(context, intent);
                }
            });
        }

        return receivers.get(key);
    }

    public void unregisterListener(Context mContext, BroadcastReceiver receiver) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
    }

    public void unregisterListener(Context mContext, EventListener key) {
        // Null or unknown listeners are ignored. Removing the map entry after unregistering lets
        // the next registration build a fresh wrapper.
        if (key != null && receivers.containsKey(key)) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(getReceiver(key));
            receivers.remove(key);
        }
    }

    /**
     * Each action name becomes its own Intent and is queued separately. A null or empty argument
     * sends nothing.
     */
    public void sendNotification(Context mContext, String... broadcastName) {
        if (broadcastName != null && broadcastName.length != 0) {
            for (String mBroadName : broadcastName) {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(mBroadName));
            }
        }
    }

    public void sendNotification(Context mContext, Intent... intent) {
        if (intent != null && intent.length != 0) {
            for (Intent mIntent : intent) {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
            }
        }
    }

    /**
     * sendBroadcastSync runs the matching receivers before it returns, so their work is done by
     * the time this loop moves to the next action.
     */
    public void sendNotificationSync(Context mContext, String... broadcastName) {
        if (broadcastName != null && broadcastName.length != 0) {
            for (String mBroadName : broadcastName) {
                LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(new Intent(mBroadName));
            }
        }
    }

    public void sendNotificationSync(Context mContext, Intent... intent) {
        if (intent != null && intent.length != 0) {
            for (Intent mIntent : intent) {
                LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(mIntent);
            }
        }
    }

    public interface EventListener {
        void onEventResponse(Context context, Intent intent);
    }

}
