package com.jm.android.jmdynamic.downloader;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Map;

/**
 * The request BaseDownloader sends when its subclass supplies none: the map constructor carries
 * the POST params, the string constructor the raw body; the response also fills the entity.
 */
public class DefaultDownloadRequest extends JsonDownloadRequest {

    public DefaultDownloadRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public DefaultDownloadRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> buildResponse(NetworkResponse response) {
        return parseNetworkResponse2(response);
    }
}
