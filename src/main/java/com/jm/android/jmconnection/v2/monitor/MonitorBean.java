package com.jm.android.jmconnection.v2.monitor;

/** One monitored request and its response (or error), as NetMonitor hands it to its listeners. */
public class MonitorBean {
    public final String sourceUrl;
    public final String url;
    public final String requestHeader;
    public final String requestParams;
    public final String responseHeader;
    public final String responseParams;
    public final long startTimeMillis;
    public final long endTimeMillis;
    public final int statusCode;

    public MonitorBean(String sourceUrl, String url, String requestHeader, String requestParams,
            String responseHeader, String responseParams, long startTimeMillis, long endTimeMillis,
            int statusCode) {
        this.sourceUrl = sourceUrl;
        this.url = url;
        this.requestHeader = requestHeader;
        this.requestParams = requestParams;
        this.responseHeader = responseHeader;
        this.responseParams = responseParams;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.statusCode = statusCode;
    }
}
