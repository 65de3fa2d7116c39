package com.jm.component.shortvideo.activities.progress;

public interface ProgressListener2 {
    /**
     * Receives only the progress value; no error code is passed, unlike ProgressInfo.
     */
    void onProgress(int progress);

}
