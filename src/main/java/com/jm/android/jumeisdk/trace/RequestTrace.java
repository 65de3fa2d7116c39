/*
 * Plain record of one traced request: its source, URL, request and response headers and bodies,
 * status code, and start and end times in milliseconds. The constructor sets every field, and the
 * fields stay public and mutable. toString renders them as labelled lines for debugging output.
 */
package com.jm.android.jumeisdk.trace;

import com.jm.android.jumeisdk.tracking.DateFormatUtils;

/**
 * 请求调试信息实体
 */
public class RequestTrace {
    /**
     * 请求来源
     */
    public String sourceUrl;
    /**
     * 发出的请求地址
     */
    public String url;
    /**
     * 发出的请求头部信息
     */
    public String requestHeader;
    /**
     * 发出的请求参数
     */
    public String requestParams;
    /**
     * 服务器返回结果头部信息
     */
    public String responseHeader;
    /**
     * 服务器返回结果正文
     */
    public String responseParams;

    /**
     * 服务器返回结果状态码
     */
    public int statusCode;

    /**
     * 请求开始时间
     */
    public long startTimeMillis;

    /**
     * 请求结束时间
     */
    public long endTimeMillis;

    /**
     * The parameter order differs from the field order: the two times come before statusCode.
     */
    public RequestTrace(String sourceUrl, String url, String requestHeader, String requestParams, String responseHeader, String responseParams, long startTimeMillis, long endTimeMillis, int statusCode) {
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


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Times above zero go through DateFormatUtils.formatTime; zero or negative ones print as
        // the raw number, e.g. an unset endTimeMillis of 0 shows as EndTime:0. Null string fields
        // print as null.
        sb.append("StartTime:").append(startTimeMillis > 0 ? DateFormatUtils.formatTime(startTimeMillis) : startTimeMillis).append(",EndTime:").append(endTimeMillis > 0 ? DateFormatUtils.formatTime(endTimeMillis) : endTimeMillis).append("\n")
                .append("SourceURL:").append(sourceUrl).append("\n")
                .append("URL:").append(url).append("\n")
                .append("RequestHeader:").append(requestHeader).append("\n")
                .append("RequestParams:").append(requestParams).append("\n")
                .append("statusCode:").append(statusCode).append("\n")
                .append("ResponseHeader:").append(responseHeader).append("\n")
                .append("ResponseParams:").append(responseParams).append("\n");
        return sb.toString();
    }

}
