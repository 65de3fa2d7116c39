/*
 * Process-wide registry that forwards each RequestRecord to listeners held by weak reference, so
 * registering does not keep a listener alive.
 */
package com.jm.android.jumeisdk.netmonitor;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class RequestMonitor {

    private static RequestMonitor instance;
    public boolean enabled = true;

    /**
     * WeakReference compares by identity, so adding the same listener twice notifies it twice.
     * Cleared references stay in the set until clearListeners is called.
     */
    private HashSet<WeakReference<RequestMonitorListener>> listeners = new HashSet<WeakReference<RequestMonitorListener>>();

    private RequestMonitor() {
    }

    public static RequestMonitor getInstance() {
        if (instance == null) {
            instance = new RequestMonitor();
        }
        return instance;
    }

    public void addListener(RequestMonitorListener listener) {
        listeners.add(new WeakReference<RequestMonitorListener>(listener));
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Listeners that have already been collected are skipped. Calls run on the caller's thread, in
     * the set's unspecified order.
     */
    public void notifyRequest(RequestRecord record) {
        for(WeakReference<RequestMonitorListener> wf : listeners) {
            if (wf != null) {
                RequestMonitorListener rl = wf.get();
                if (rl != null) {
                    rl.onRequest(record);
                }
            }
        }
    }
}
