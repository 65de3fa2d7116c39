/*
 * Base for Volley JSON requests whose body is either a raw string or a parameter map, with an
 * optional body charset and a signature flag. Volley calls parseNetworkResponse, which reports the
 * response to NetMonitor and then hands it to the subclass's buildResponse. Error delivery
 * notifies the listener first and then reports the error with its mapped code. Each getHeaders
 * call merges the headers from RequestHeaders into this request's header map.
 */
package com.jm.android.jmconnection.v2.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.jm.android.jmconnection.v2.ErrorMapper;
import com.jm.android.jmconnection.v2.monitor.NetMonitor;
import com.jm.android.jmconnection.v2.utils.RequestHeaders;

import java.util.HashMap;
import java.util.Map;

public abstract class JMJsonRequest<T> extends JsonRequest<T> {
    private JMCharset charset;
    public String tag;
    private Map<String, String> requestParams = null;
    private Map<String, String> headers;
    //用于统计网络延时
    public long startTime = System.currentTimeMillis();
    /** Whether the stack signs this request (adds the device id header) even when its URL is not listed. */
    private boolean signature;


    public JMJsonRequest(
        int method, String url, String requestBody, Response.Listener<T> listener,
        Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);

    }

    public JMJsonRequest(int method, String url, Map<String, String> requestParams, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Passes an empty body to Volley, so the parameters exist only in requestParams.
        super(method, url, "", listener, errorListener);
        this.requestParams = requestParams;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public void setCharset(JMCharset requstBodyCharset) {
        charset = requstBodyCharset;
    }

    public JMCharset getCharset() {
        return charset;
    }

    /**
     * Subclass parsing hook, called only after the response has been recorded.
     */
    protected abstract Response<T> buildResponse(NetworkResponse response);

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Recording happens before parsing, so a response is logged even if buildResponse throws.
        NetMonitor.getInstance().recordResponse(this,response,startTime);
        return buildResponse(response);
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null or empty map is replaced; a non-empty map passed to setHeaders is changed in
        // place by putAll.
        if (headers == null || headers.isEmpty()) {
            headers = new HashMap<String, String>();
        }
        // Built headers win over caller entries with the same name, so a caller-set Host is
        // overwritten.
        headers.putAll(RequestHeaders.buildHeaders(this));
        return headers;
    }


    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        NetMonitor.getInstance().recordError(this,error, ErrorMapper.toErrorCode(error),startTime);
    }

    @Override
    public String toString() {
        // Shows the parameter map, or "null" for requests built with a string body.
        return requestParams == null? "null" : requestParams.toString();
    }


    public enum JMCharset {
        UTF8("UTF-8"), ISO("ISO-8859-1");
        String value;

        JMCharset(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public void setSignature(boolean signature) {
        this.signature = signature;
    }

    public boolean isSignature() {
        return signature;
    }
}
