/*
 * Singleton that passes each RequestTrace to registered TraceListener objects, held only through
 * weak references so that registering does not keep a listener alive.
 */
package com.jm.android.jumeisdk.trace;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class TraceNotifier {

    public boolean enabled = true;

    private HashSet<WeakReference<TraceListener>> observers = new HashSet<>();

    private TraceNotifier() {

    }

    private static TraceNotifier instance;

    public static TraceNotifier getInstance() {
        // Creates the instance on first call without any lock.
        if (instance == null) instance = new TraceNotifier();
        return instance;
    }

    public void addObserver(TraceListener listener) {
        // WeakReference does not override equals, so adding the same listener twice stores two
        // entries and it is notified twice.
        observers.add(new WeakReference<>(listener));
    }

    public void clearObservers() {
        observers.clear();
    }

    public void notifyObservers(RequestTrace requestBean) {
        // Cleared references stay in the set and are skipped; only clearObservers removes them.
        for (WeakReference<TraceListener> r : observers) {
            if (r != null) {
                TraceListener l = r.get();
                if (l != null) {
                    l.onRecord(requestBean);
                }
            }
        }
    }

}
