/*
 * Bridges Volley's success callback to a DownloadCallback. Each JSONObject is logged in full and
 * then passed unchanged to onSuccess. Logging calls toString on the whole object, so a large
 * response is fully serialized once before it is delivered.
 */
package com.jm.android.jmdynamic.downloader;

import com.android.volley.Response;
import com.jm.android.jumeisdk.logging.JmLog;

import org.json.JSONObject;

class JsonSuccessListener implements Response.Listener<JSONObject> {
    final DownloadCallback callback;
    final BaseDownloader owner;

    JsonSuccessListener(BaseDownloader owner, DownloadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        JmLog.debug("[ " + getClass().getName() + "]: onResponse() called with: jsonObject = [" + jsonObject.toString() + "]");
        callback.onSuccess(jsonObject);
    }
}
