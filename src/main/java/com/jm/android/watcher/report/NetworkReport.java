/*
 * Captures a Volley request together with either its response or its error as a NetworkTrace, then
 * saves it through the Watcher DAO as a WatcherLogEntity. Each constructor records at once,
 * reading the static Watcher.watchId and Watcher.uid at that moment. Any exception while recording
 * is printed and leaves networkTrace null. In that case toRecord returns null and save passes null
 * to the DAO.
 */
package com.jm.android.watcher.report;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.request.BaseRequest;
import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.model.entity.WatcherLogEntity;
import com.jm.android.watcher.report.model.NetworkTrace;
import com.jm.android.watcher.util.JsonChecker;
import com.jm.android.watcher.util.WatcherLogger;
import com.jm.android.watcher.util.NetworkErrorUtils;
import com.jm.android.watcher.util.SystemInfo;
import com.jm.android.watcher.util.WatchType;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 监控网络请求的数据
 */
public class NetworkReport {

    public BaseRequest request;
    public NetworkResponse response;
    public VolleyError error;

    /**
     * 监控的网络请求和负载数据
     */
    public NetworkTrace networkTrace;

    public NetworkReport(BaseRequest request, NetworkResponse response) {
        this.request = request;
        this.response = response;
        recordResponse(request, response);
    }

    public NetworkReport(BaseRequest request, VolleyError error) {
        this.request = request;
        this.error = error;
        recordError(request, error);
    }

    /**
     * 记录网络请求数据
     */
    private void recordResponse(BaseRequest request, NetworkResponse response) {
        try {
            // A null response returns early, leaving networkTrace null.
            if (response == null) {
                return;
            }

            String startTime = SystemInfo.formatTime(request.startTime);
            // The end time is taken when the record is built, so the span runs from
            // request.startTime to this constructor call.
            String endTime = SystemInfo.formatTime(System.currentTimeMillis());

            String url = request.getUrl();
            String tag = request.tag;
            String requestHeaders = SystemInfo.mapToJson(request.getHeaders());
            String requestBody = SystemInfo.bytesToString(request.getBody());
            String responseHeaders = SystemInfo.mapToJson(response.headers);
            String responseData = null;
            // If converting the body throws, the stack trace text stands in as responseData, so
            // the trace is still built.
            try {
                responseData = SystemInfo.bytesToString(response.data);
            }catch (Exception e){
                final StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                responseData=sw.toString();
            }
            // Only logs whether the body parses as JSON; the result does not change what is
            // stored.
            WatcherLogger.error("parseResponse#isJsonString:"+JsonChecker.isJsonString(responseData));
            String statusCode = String.valueOf(response.statusCode);

            networkTrace = new NetworkTrace(Watcher.watchId, Watcher.uid, WatchType.NETWORK.getValue(),
                    url, tag, startTime, endTime, null, methodName(request.getMethod()),
                    requestHeaders, requestBody, statusCode,
                    responseHeaders, responseData);
            WatcherLogger.error(networkTrace.json);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 记录网络请求数据
     */
    private void recordError(BaseRequest request, VolleyError error) {
        // Unlike recordResponse, this null check sits outside the try.
        if (error == null) {
            return;
        }
        try {
            String startTime = SystemInfo.formatTime(request.startTime);
            String endTime = SystemInfo.formatTime(System.currentTimeMillis());

            String url = request.getUrl();
            String tag = request.tag;
            String requestHeaders = SystemInfo.mapToJson(request.getHeaders());
            String requestBody = SystemInfo.bytesToString(request.getBody());

            NetworkErrorUtils.getErrorType(error);
            String responseData = NetworkErrorUtils.getErrorCodeName(error);
            // Headers stay empty unless the error carries a network response.
            String responseHeaders = "";
            String statusCode = NetworkErrorUtils.getErrorCodeString(error);
            // An empty or null error code name is replaced by the error's printed stack trace.
            if (TextUtils.isEmpty(responseData)) {
                final StringWriter sw = new StringWriter();
                error.printStackTrace(new PrintWriter(sw));
                responseData = sw.toString();
            }
            // When the error carries an HTTP response, its status code, headers and body override
            // the values derived from the error type. A 404 with body "not found" stores
            // getStatusCode's value as the status and "not found" as responseData.
            if (error.networkResponse != null) {
                statusCode = NetworkErrorUtils.getStatusCode(error);
                responseHeaders =SystemInfo.mapToJson(error.networkResponse.headers);
                responseData = SystemInfo.bytesToString(error.networkResponse.data);
                WatcherLogger.error("ERROR:"+error.networkResponse.statusCode+" reason:"+responseData);
            }
            WatcherLogger.error("parseError#isJsonString:"+JsonChecker.isJsonString(responseData));
            networkTrace = new NetworkTrace(Watcher.watchId, Watcher.uid, WatchType.NETWORK.getValue(),
                    url, tag, startTime, endTime, null, methodName(request.getMethod()),
                    requestHeaders, requestBody, statusCode,
                    responseHeaders, responseData);
            WatcherLogger.error(networkTrace.json);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private WatcherLogEntity toRecord() {
        if (Watcher.watchId != null && networkTrace != null) {
            // Returns null unless a watch id is set now and a trace was built; the size is
            // converted to a Double for the entity.
            return new WatcherLogEntity(networkTrace.watchId, networkTrace.userId, networkTrace.reportType, Double.valueOf(networkTrace.size), networkTrace.json);
        }
        return null;
    }

    /**
     * 保存网络信息
     */
    public void save() {
        WatcherLogger.info("insert");
        // Persists through the Watcher singleton's DAO, while CrashReporter and Report use
        // WatcherCacheManager directly.
        Watcher.getInstance().getDao().saveWatcherLog(toRecord());
    }

    /**
     * Maps a Volley Request.Method constant to its name. Any other value, such as 42, gives
     * "OTHER", so the result is never empty.
     */
    public static String methodName(int value){
        String method = "";
        switch (value){
            case Request.Method.DEPRECATED_GET_OR_POST:
                method = "DEPRECATED_GET_OR_POST";
                break;
            case Request.Method.GET:
                method = "GET";
                break;
            case Request.Method.POST:
                method = "POST";
                break;
            case Request.Method.PUT:
                method = "PUT";
                break;
            case Request.Method.DELETE:
                method = "DELETE";
                break;
            case Request.Method.HEAD:
                method = "HEAD";
                break;
            case Request.Method.OPTIONS:
                method = "OPTIONS";
                break;
            case Request.Method.TRACE:
                method = "TRACE";
                break;
            case Request.Method.PATCH:
                method = "PATCH";
                break;
            default:
                method = "OTHER";
        }
        return method;
    }
}
