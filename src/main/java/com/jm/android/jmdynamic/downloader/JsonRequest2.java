/*
 * The concrete JSON request class. Its buildResponse override forwards to buildResponse2, so each
 * network response is decoded as JSON, run through the set or default ApiResponse2 parser, and
 * turned into either a success or a ParseError.
 */
package com.jm.android.jmdynamic.downloader;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

public class JsonRequest2 extends BaseJsonRequest {

    public JsonRequest2(int method, String url, String request, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        super(method, url, request, listener, errorListener);
    }

    public JsonRequest2(int method, String url, Map<String, String> params, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> buildResponse(NetworkResponse response) {
        return super.buildResponse2(response);
    }
}
