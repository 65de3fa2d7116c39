/*
 * Volley request for the domain-configuration endpoint; it passes the given parameter map on to
 * JMJsonRequest and turns the response body into a JSONObject for the listener.
 */
package com.jm.android.jumeisdk.urldomain;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;

import java.util.Map;

import org.json.JSONObject;

public class UrlDomainRequest extends JMJsonRequest<JSONObject> {

    public UrlDomainRequest(int method, String url, Map<String, String> postParams, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, postParams, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> buildResponse(NetworkResponse response) {
        Response<JSONObject> jsonObjectResponse = null;
        try {
            // Decoding uses the header charset, or UTF-8 by default. A body that is not valid JSON
            // is printed and yields a null response rather than an exception.
            final String jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            final JSONObject jsonObject = new JSONObject(jsonStr);
            jsonObjectResponse = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return jsonObjectResponse;
    }

}
