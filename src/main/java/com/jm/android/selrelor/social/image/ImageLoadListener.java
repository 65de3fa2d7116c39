/*
 * Completion callback for the folder and image scans, invoked on the scan thread.
 */
package com.jm.android.selrelor.social.image;

public interface ImageLoadListener {
    void loadFailure();

    void loadSuccess();
}
