/*
 * Contract for loading settings and starting a download reported to a listener.
 */
package com.jm.android.jmdynamic.downloader;

public interface Downloader extends JsonEntityConsumer {

    void loadSettings();

    void load(DownloadListener listener);

}
