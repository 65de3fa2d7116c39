package com.jm.android.jmdynamic.downloader;

import com.jm.android.jumeisdk.newrequest.ResponseError;

/**
 * Receives the ResponseError that will parse the response body; it may be null.
 */
public interface EntityListener {

    void setEntity(ResponseError entity);
}
