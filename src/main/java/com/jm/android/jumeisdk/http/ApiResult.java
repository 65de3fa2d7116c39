/*
 * Holds the outcome of one request attempt: the HTTP status code, a separate return code that
 * TaskWorker branches on, whether a memory or sd-card cache answered, and the raw response body. A
 * result built only from the two codes reads as uncached with an empty body until the setters
 * change it.
 */
package com.jm.android.jumeisdk.http;

public class ApiResult {

    @Override
    public String toString() {
        // The printed text omits the response body, so log lines show only the two codes and the
        // cache flags.
        return "ConnectiveContext{" +
                "statusCode=" + statusCode +
                ", retCode=" + retCode +
                ", usedMemCache=" + usedMemCache +
                ", usedSdCache=" + usedSdCache +
                '}';
    }

    private int statusCode;
    private int retCode;
    private boolean usedMemCache = false;
    private boolean usedSdCache = false;
    private String responseBody = "";

    public ApiResult(int statusCode, int retCode) {
        setStatusCode(statusCode);
        setRetCode(retCode);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public boolean isUsedMemCache() {
        return usedMemCache;
    }

    public void setUsedMemCache(boolean usedMemCache) {
        this.usedMemCache = usedMemCache;
    }

    public boolean isUsedSdCache() {
        return usedSdCache;
    }

    public void setUsedSdCache(boolean usedSdCache) {
        this.usedSdCache = usedSdCache;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
