package com.jm.android.jmav.core;

/**
 * The entrance that loads the social/live configs; a screen waiting for them registers a
 * FinishListener under its tag and is told the outcome once loading finishes.
 */
public interface EntranceHost {

    interface FinishListener {
        void onFinished(int result);
    }

    void registerFinishListener(FinishListener listener, String tag);

    void unregisterFinishListener(String tag);
}
