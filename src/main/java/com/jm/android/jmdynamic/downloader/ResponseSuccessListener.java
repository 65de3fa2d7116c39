/*
 * Delivers a successful JSON response to its DownloadCallback. The full object is logged via
 * toString, then handed to onSuccess as a plain Object, so receivers must cast it back to
 * JSONObject.
 */
package com.jm.android.jmdynamic.downloader;

import com.android.volley.Response;
import com.jm.android.jumeisdk.logging.JmLog;

import org.json.JSONObject;

class ResponseSuccessListener implements Response.Listener<JSONObject> {
    final BaseDownloader owner;
    final DownloadCallback callback;

    ResponseSuccessListener(BaseDownloader owner, DownloadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        JmLog.debug("[ " + getClass().getName() + "]: onResponse() called with: jsonObject = [" + jsonObject.toString() + "]");
        callback.onSuccess(jsonObject);
    }
}
