package com.jm.android.jmchat.view;

/**
 * Contracts for chat panels that are shown and hidden. The progress variant also reports
 * intermediate values.
 */
public interface ChatViewCallbacks {
    public interface SimpleCallbacks {
        void onShow();
        void onHide();
    }

    public interface ProgressCallbacks {
        void onShow();
        void onProgress(int progress);
        void onHide();
    }
}
