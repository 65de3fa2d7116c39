package com.jm.android.jumeisdk.netmonitor;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * Process-wide registry. Listeners are held weakly, so one stays reachable only while something
 * else keeps a strong reference to it.
 */
public class RequestMonitor {

    private static RequestMonitor instance;
    public boolean enabled = true;

    private HashSet<WeakReference<RequestListener2>> listeners = new HashSet<WeakReference<RequestListener2>>();

    private RequestMonitor() {
    }

    public static RequestMonitor getInstance() {
        if (instance == null) {
            instance = new RequestMonitor();
        }
        return instance;
    }

    /**
     * WeakReference compares by identity, so adding the same listener twice notifies it twice.
     */
    public void addListener(RequestListener2 listener) {
        listeners.add(new WeakReference<RequestListener2>(listener));
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Cleared references are skipped but stay in the set until clearListeners. The enabled flag is
     * not checked here.
     */
    public void notifyRequest(RequestRecord record) {
        for(WeakReference<RequestListener2> wf : listeners) {
            if (wf != null) {
                RequestListener2 rl = wf.get();
                if (rl != null) {
                    rl.onRequest(record);
                }
            }
        }
    }
}
