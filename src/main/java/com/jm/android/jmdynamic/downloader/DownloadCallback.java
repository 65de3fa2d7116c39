/*
 * Reports a download's outcome: onSuccess gets the result object, onFailure carries nothing.
 */
package com.jm.android.jmdynamic.downloader;

public interface DownloadCallback {
    void onSuccess(Object object);

    void onFailure();
}
