/*
 * Base for the app's Volley JSON requests: it adds cookie and host headers to each request and
 * records when the request object was created. On both the response path and the error path it
 * reports to NetworkReporter and logs through RequestLogger before handing on. Subclasses turn the
 * raw NetworkResponse into a typed result in buildResponse.
 */
package com.jm.android.jmconnection.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.jm.android.jmconnection.core.VolleyErrorMapper;
import com.jm.android.jmconnection.http.CookieHeaders;
import com.jm.android.jmconnection.log.RequestLogger;
import com.jm.android.watcher.report2.NetworkReporter;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest<T> extends JsonRequest<T> {

    private Map<String, String> params = null;

    public String tag;

    /**
     * Set when the object is built, not when it is sent; the response and error logs use it as
     * their start time.
     */
    public long startTime = System.currentTimeMillis();

    public enum Encoding {
        UTF8("UTF-8"), ISO("ISO-8859-1");
        String value;
        Encoding(String e) {
            value = e;
        }

        public String getCharsetName() {
            return value;
        }
    };

    public BaseRequest(int method, String url, String requestBody,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public BaseRequest(int method, String url,
                       Map<String, String> params, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        // This form sends an empty body string to JsonRequest and keeps the pairs in params, which
        // getParamMap and toString read back.
        super(method, url, "", listener, errorListener);
        this.params = params;
    }

    public Map<String, String> getParamMap() {
        return params;
    }

    private Encoding encoding;

    public void setEncoding(Encoding encoding) {
        this.encoding = encoding;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Reporting and logging happen before buildResponse runs, so they have already seen the
        // response even if the subclass parsing fails.
        NetworkReporter.reportResponse(this, response);
        RequestLogger.getInstance().logResponse(this, response, startTime);
        return buildResponse(response);
    }

    private Map<String, String> headers;

    public void setHeaders(Map<String, String> heads) {
        this.headers = heads;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null or empty map is replaced by a new one; otherwise the caller's own map is written
        // into, and on a key clash the values from CookieHeaders win.
        if (headers == null || headers.isEmpty()) {
            headers = new HashMap<String, String>();
        }
        headers.putAll(CookieHeaders.buildRequestHeaders(this));
        return headers;
    }

    protected abstract Response<T> buildResponse(NetworkResponse response);

    @Override
    public void deliverError(VolleyError error) {
        NetworkReporter.reportError(this, error);
        // The error listener runs before the error is logged with the code that VolleyErrorMapper
        // gives for it.
        super.deliverError(error);
        RequestLogger.getInstance().logError(this, error, VolleyErrorMapper.getErrorCode2(error), startTime);
    }

    @Override
    public String toString() {
        return params == null ? "null" : params.toString();
    }
}
