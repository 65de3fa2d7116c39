/*
 * Mutable holder for the outcome of one request: a status code, a return code, flags for whether
 * the memory or SD cache supplied the data, and the raw JSON text. The constructor takes the two
 * codes. The flags start false and the text starts empty until their setters run.
 */
package com.jm.android.jumeisdk.newrequest;

public class ConnectiveContext {
    private int statusCode;
    private int retCode;
    private boolean usedMemCache = false;
    private boolean usedSdCache = false;
    /**
     * Starts as an empty string rather than null, so string methods can be called on it before any
     * setter runs.
     */
    private String jsonDataString = "";


    public ConnectiveContext(int statusCode, int retCode) {
        setStatusCode(statusCode);
        setRetCode(retCode);
    }


    public int getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public boolean isUsedMemCache() {
        return this.usedMemCache;
    }

    public void setUsedMemCache(boolean usedMemCache) {
        this.usedMemCache = usedMemCache;
    }

    public boolean isUsedSdCache() {
        return this.usedSdCache;
    }

    public void setUsedSdCache(boolean usedSdCache) {
        this.usedSdCache = usedSdCache;
    }

    public String getJsonDataString() {
        return this.jsonDataString;
    }

    public void setJsonDataString(String jsonDataString) {
        this.jsonDataString = jsonDataString;
    }


    @Override
    public String toString() {
        // The JSON text is left out of this summary, so the output stays short however large the
        // payload is.
        return "ConnectiveContext{" +
                "statusCode=" + statusCode +
                ", retCode=" + retCode +
                ", usedMemCache=" + usedMemCache +
                ", usedSdCache=" + usedSdCache +
                '}';
    }
}
