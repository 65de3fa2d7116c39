/*
 * Receives the parsed response object on success, or a bare error signal.
 */
package com.jm.android.jmdynamic.downloader;

public interface DownloadListener {

    void onSuccess(Object response);

    void onError();

}
