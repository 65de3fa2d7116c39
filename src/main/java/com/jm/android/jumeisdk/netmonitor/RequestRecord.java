/*
 * Holds one request and response pair and renders it as multi-line text for monitoring listeners.
 */
package com.jm.android.jumeisdk.netmonitor;

import com.jm.android.jumeisdk.tracking.DateFormatUtils;

/**
 * Snapshot of one monitored request and its response, passed to RequestMonitorListener callbacks. Every
 * field is public and is set only in the constructor.
 */
public class RequestRecord {
    public String sourceUrl;
    public String url;
    public String requestHeader;
    public String requestParams;
    public String responseHeader;
    public String responseParams;
    public long startTime;
    public long endTime;
    /**
     * Kept as given; no range is checked, so zero or negative codes are stored and printed as they
     * are.
     */
    public int statusCode;

    public RequestRecord(String sourceUrl, String url, String requestHeader, String requestParams,
                         String responseHeader, String responseParams, long startTime, long endTime, int statusCode) {
        this.sourceUrl = sourceUrl;
        this.url = url;
        this.requestHeader = requestHeader;
        this.requestParams = requestParams;
        this.responseHeader = responseHeader;
        this.responseParams = responseParams;
        this.startTime = startTime;
        this.endTime = endTime;
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each time is formatted by DateFormatUtils.formatTime only when positive; zero or
        // negative values print raw. For example, endTime 0 gives "EndTime:0".
        builder.append("StartTime:").append(startTime > 0 ? DateFormatUtils.formatTime(startTime) : startTime).append(",EndTime:")
                .append(endTime > 0 ? DateFormatUtils.formatTime(endTime) : (endTime)).append("\n");
        builder.append("SourceURL:").append(sourceUrl).append("\n");
        builder.append("URL:").append(url).append("\n");
        builder.append("RequestHeader:").append(requestHeader).append("\n");
        builder.append("RequestParams:").append(requestParams).append("\n");
        builder.append("statusCode:").append(statusCode).append("\n");
        builder.append("ResponseHeader:").append(responseHeader).append("\n");
        builder.append("ResponseParams:").append(responseParams).append("\n");

        return builder.toString();
    }
}
