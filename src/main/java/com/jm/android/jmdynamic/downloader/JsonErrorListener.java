/*
 * Bridges Volley's error callback to a DownloadCallback. Every error is logged with its message
 * and then reported as a bare onFailure, so the VolleyError itself never reaches the callback.
 */
package com.jm.android.jmdynamic.downloader;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.android.jumeisdk.logging.JmLog;

class JsonErrorListener implements Response.ErrorListener {
    final DownloadCallback callback;
    final BaseDownloader owner;

    JsonErrorListener(BaseDownloader owner, DownloadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        JmLog.debug("[ " + getClass().getName() + "]: onErrorResponse() called with: volleyError = [" + volleyError.getMessage() + "]");
        callback.onFailure();
    }
}
