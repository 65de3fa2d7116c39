/*
 * Broadcasts home-screen state and selection events to the listeners that RunningEnvironment
 * holds. Each dispatch method hands RunningEnvironment a Runnable to run on the UI thread. When
 * that Runnable runs, it fetches the current StateListener or IndexListener set and calls each
 * non-null entry. The listener set is read at that point, not when the dispatch method is called.
 */
package com.jm.android.selrelor.home.event2;

import com.android.overlay.RunningEnvironment;
import com.jm.android.selrelor.home.listener.IndexListener;
import com.jm.android.selrelor.home.listener.StateListener;

public class HomeEventDispatcher {
    protected static HomeEventDispatcher instance;

    /**
     * Protected so that callers outside the class hierarchy and package must go through
     * getInstance, while subclasses can still extend the dispatcher.
     */
    protected HomeEventDispatcher() {

    }

    /**
     * Creates the shared dispatcher on first use. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static HomeEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (HomeEventDispatcher.class) {
                if (instance == null) {
                    instance = new HomeEventDispatcher();
                }
            }
        }
        return instance;
    }

    boolean enabled = true;

    /**
     * Asks every registered StateListener to reset through onReset, on the UI thread.
     */
    public void dispatchDestroy() {
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (StateListener listener : RunningEnvironment.getInstance().getUIListeners(StateListener.class)) {
                    // Null entries in the listener list are skipped rather than causing a
                    // NullPointerException.
                    if (listener != null) {
                        listener.onReset();
                    }
                }
            }
        });
    }

    /**
     * isLaunch is final so the anonymous Runnable can capture it, and every StateListener receives
     * that same value.
     */
    public void dispatchLaunch(final boolean isLaunch) {
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (StateListener listener : RunningEnvironment.getInstance().getUIListeners(StateListener.class)) {
                    if (listener != null) {
                        listener.onStateChanged(isLaunch);
                    }
                }
            }
        });
    }

    /**
     * The visible value is passed unchanged to each IndexListener as the selected position.
     */
    public void dispatchVisibility(final int visible) {
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IndexListener listener : RunningEnvironment.getInstance().getUIListeners(IndexListener.class)) {
                    if (listener != null) {
                        listener.onPositionSelected(visible);
                    }
                }
            }
        });
    }
}
