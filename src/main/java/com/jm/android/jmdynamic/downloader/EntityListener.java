package com.jm.android.jmdynamic.downloader;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

/**
 * Receives the BaseJsonData that will parse the response body; it may be null.
 */
public interface EntityListener {

    void setEntity(BaseJsonData entity);
}
