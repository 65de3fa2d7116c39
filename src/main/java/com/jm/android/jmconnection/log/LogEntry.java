package com.jm.android.jmconnection.log;

/**
 * One finished request as RequestLogger hands it to its listeners: the request's own url and the
 * url it was sent to, headers and bodies of both sides, when it started and ended, and the code.
 */
public class LogEntry {
    public String sourceUrl;
    public String url;
    public String requestHeader;
    public String requestParams;
    public String responseHeader;
    public String responseParams;
    public long startTime;
    public long endTime;
    public int statusCode;

    /** The start is the end less the time the request took. */
    public LogEntry(String sourceUrl, String url, String requestHeader, String requestParams,
                    String responseHeader, String responseParams, long spendTime, long endTime,
                    int statusCode) {
        this.sourceUrl = sourceUrl;
        this.url = url;
        this.requestHeader = requestHeader;
        this.requestParams = requestParams;
        this.responseHeader = responseHeader;
        this.responseParams = responseParams;
        this.startTime = endTime - spendTime;
        this.endTime = endTime;
        this.statusCode = statusCode;
    }
}
