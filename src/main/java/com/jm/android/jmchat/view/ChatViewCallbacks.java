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

    /**
     * Told by the chat view: an error code (-36865 when the user's profile is incomplete), a
     * request to close, and the first load of the message list.
     */
    public interface ChatViewListener {
        void onError(int errorCode);
        void onClose();
        void onChatShown();
    }

    public interface SoundPlayListener {
        void onSoundPlay();
        void onSoundStop();
    }
}
