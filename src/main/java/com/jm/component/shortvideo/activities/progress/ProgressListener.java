/*
 * Callback that receives progress updates as a plain int, with no range enforced here.
 */
package com.jm.component.shortvideo.activities.progress;

public interface ProgressListener {
    void onProgress(int progress);
}
