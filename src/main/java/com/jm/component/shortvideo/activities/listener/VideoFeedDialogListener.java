package com.jm.component.shortvideo.activities.listener;

/**
 * Receives the position picked in the feed menu that the video comment dialog opens through the
 * post pipe.
 */
public interface VideoFeedDialogListener {
    void onProgress(int position);
}
