/*
 * Callback pair reporting a content length, then byte counts with a done flag.
 */
package com.selrelor.h5.container.downloader;

public interface ProgressListener {

    void update(long bytesWrite, boolean done);

    void onPreExecute(long contentLength);
}
