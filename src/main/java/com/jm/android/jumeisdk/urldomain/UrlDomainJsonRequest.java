/*
 * Turns a Volley network response into a JSON object result for the base request type. It decodes
 * the body bytes with the charset named in the response headers, falling back to UTF-8, and
 * attaches cache metadata parsed from those same headers.
 */
package com.jm.android.jumeisdk.urldomain;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jm.android.jmconnection.request.BaseRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class UrlDomainJsonRequest extends BaseRequest<JSONObject>{
    public UrlDomainJsonRequest(int method, String url, Map<String, String> headers,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, headers, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> buildResponse(NetworkResponse response) {
        Response<JSONObject> result = null;
        try {
            // If decoding or JSON parsing throws, the stack trace is printed and null is returned
            // rather than an error response.
            Response<JSONObject> jsonObjectResponse = Response.success(NBSJSONObjectInstrumentation.init(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"))), HttpHeaderParser.parseCacheHeaders(response));
            result = jsonObjectResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
