/*
 * Reports a Volley failure to its DownloadCallback. The error message is logged, then onFailure is
 * called with no arguments, so the caller learns only that the request failed, not why.
 */
package com.jm.android.jmdynamic.downloader;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.android.jumeisdk.logging.JmLog;

class ResponseErrorListener implements Response.ErrorListener {
    final BaseDownloader owner;
    final DownloadCallback callback;

    ResponseErrorListener(BaseDownloader owner, DownloadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        JmLog.debug("[ " + getClass().getName() + "]: onErrorResponse() called with: volleyError = [" + volleyError.getMessage() + "]");
        callback.onFailure();
    }
}
