/*
 * Extends the feed dialog listener with a callback that receives an integer progress value.
 */
package com.jm.component.shortvideo.activities.progress;

import com.jm.component.shortvideo.activities.listener.VideoFeedDialogListener;

public interface FeedDialogProgressListener extends VideoFeedDialogListener {
    void onProgress(int progress);

}
