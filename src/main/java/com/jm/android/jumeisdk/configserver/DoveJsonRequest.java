/*
 * Volley request for the Dove endpoint; it parses the response body into a JSONObject for the
 * listener in DoveConfigManager.
 */
package com.jm.android.jumeisdk.configserver;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;

import org.json.JSONObject;

public class DoveJsonRequest extends JMJsonRequest<JSONObject> {


    public DoveJsonRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> buildResponse(NetworkResponse response) {
        Response<JSONObject> volleyResponse = null;
        try {
            // Decodes with the charset named in the response headers, using UTF-8 if none is
            // named, then parses the whole body as one JSON object.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JSONObject jsonObject = new JSONObject(jsonString);
            // The cache entry comes from the response headers.
            volleyResponse = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception ex) {
            // A decoding or JSON error is printed and null is returned instead of a success
            // response.
            ex.printStackTrace();
        }
        return volleyResponse;
    }
}
