/*
 * Volley request for the timestamp endpoint that turns the raw response body into a JSONObject for
 * the listener passed to the constructor.
 */
package com.jm.android.jumeisdk.timestamp;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;

import org.json.JSONObject;

public class TimeStampRequest extends JMJsonRequest<JSONObject> {

    public TimeStampRequest(int method, String url, String postParams, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, postParams, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> buildResponse(NetworkResponse response) {
        Response<JSONObject> jsonObjectResponse = null;
        try {
            // The body is decoded with the charset named in the response headers, or UTF-8 by
            // default, and the result carries cache entries taken from the headers. A body that
            // fails to parse yields a null response instead of an exception.
            String jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JSONObject jo = new JSONObject(jsonStr);
            jsonObjectResponse = Response.success(jo, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return jsonObjectResponse;
    }

}
