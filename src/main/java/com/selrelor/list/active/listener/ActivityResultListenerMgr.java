/*
 * Static registry that passes activity results on to registered listeners. Callers register
 * listeners. The host forwards each result through onActivityResult, which calls every listener in
 * turn. clearAllListener drops them all.
 */
package com.selrelor.list.active.listener;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ActivityResultListenerMgr {
    /**
     * Shared static list; it is null until the first registration and again after
     * clearAllListener.
     */
    private static List<OnActivityResultListener> activityResultListeners;

    /**
     * Creates the list on first use. There is no duplicate check, so a listener registered twice
     * is called twice for each result.
     */
    public static void registerListener(OnActivityResultListener onActivityResultListener) {
        if (activityResultListeners == null) {
            activityResultListeners = new ArrayList<OnActivityResultListener>();
        }
        activityResultListeners.add(onActivityResultListener);
    }

    /**
     * Listeners are called in registration order, each with the same arguments. When nothing is
     * registered the call does nothing.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListeners != null) {
            for (int i = 0; i < activityResultListeners.size(); i++) {
                activityResultListeners.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Clears the list and sets it to null. A later registerListener starts a new list.
     */
    public static void clearAllListener() {
        if (activityResultListeners != null) {
            activityResultListeners.clear();
            activityResultListeners = null;
        }
    }

    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

}
