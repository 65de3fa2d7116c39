/*
 * Turns one Volley request outcome, either a response or an error, into a network log entity. The
 * entity holds the request URL, tag, headers, body, method and timing, plus the status and
 * response data. Each constructor parses at once. Any exception while parsing is printed and
 * leaves netWorkEntity null, so insert() then converts nothing and passes null to the watcher's
 * DAO.
 */
package com.jm.android.watcher.model;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.model.entity.NetWorkWatcherEntity;
import com.jm.android.watcher.model.entity.WatcherLogEntity;
import com.jm.android.watcher.util.JsonChecker;
import com.jm.android.watcher.utils.HttpUtils;
import com.jm.android.watcher.utils.JMWatcherLog;
import com.jm.android.watcher.utils.JMWatcherType;
import com.jm.android.watcher.utils.SystemUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class NetWorkWatcher {

    public NetWorkWatcherEntity netWorkEntity;
    public JMJsonRequest request;
    public NetworkResponse response;
    public VolleyError error;

    public NetWorkWatcher(JMJsonRequest request, NetworkResponse response) {
        this.request = request;
        this.response = response;
        parseResponse(request,response);
    }

    public NetWorkWatcher(JMJsonRequest request, VolleyError error) {
        this.request = request;
        this.error = error;
        parseError(request,error);
    }

    /**
     * Uses the request's own start time and the current time as the end time, and turns headers
     * into JSON strings and bodies into strings through SystemUtils. A null response skips
     * everything.
     */
    private void parseResponse(JMJsonRequest request, NetworkResponse response){
        try {
            if(response!=null){
                String startTime = SystemUtils.formatTime(request.startTime);
                String endTime = SystemUtils.formatTime(System.currentTimeMillis());
                String requestURLString = request.getUrl();
                // The request tag is what gets stored as the IP URL.
                String requestIPURLString = request.tag;

                String requestHTTPHeader = SystemUtils.headersToJson(request.getHeaders());
                String requestHTTPBody = SystemUtils.bytesToString(request.getBody());
                String responseHeader = SystemUtils.headersToJson(response.headers);
                String responseData = null;
                // If the body cannot be read, the stack trace is recorded instead
                try {
                    responseData = SystemUtils.bytesToString(response.data);
                } catch (Exception e) {
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    responseData = sw.toString();
                }
                // Only logs whether the data parses as JSON; the result does not change what is
                // stored.
                JMWatcherLog.logError( "parseResponse#isJsonString:"+JsonChecker.isJsonString(responseData));
                String statusCode = String.valueOf(response.statusCode);

                netWorkEntity = new NetWorkWatcherEntity(Watcher.watchId, Watcher.uid, JMWatcherType.NETWORK.getValue(),
                        requestURLString, requestIPURLString, startTime, endTime, null, methodToString(request.getMethod()),
                        requestHTTPHeader, requestHTTPBody, statusCode, responseHeader, responseData);
                JMWatcherLog.logError(netWorkEntity.text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the same kind of entity as parseResponse, but from a VolleyError. The status and
     * response data are chosen from the best source available.
     */
    private void parseError(JMJsonRequest request,VolleyError error){
        try {
            if(error!=null){
                String startTime = SystemUtils.formatTime(request.startTime);
                String endTime = SystemUtils.formatTime(System.currentTimeMillis());
                String requestURLString = request.getUrl();
                String requestIPURLString = request.tag;
                String requestHTTPHeader = SystemUtils.headersToJson(request.getHeaders());
                String requestHTTPBody = SystemUtils.bytesToString(request.getBody());
                // responseHeader starts empty rather than null, so an error without a server
                // response still records an empty header string.
                String responseData = null;
                String responseHeader = "";
                HttpUtils.getErrorType(error);
                String errorCodeName = HttpUtils.getErrorCodeName(error);
                String statusCode2 = HttpUtils.getErrorCode2(error);

                // When HttpUtils gives no error code name, the error's full stack trace becomes
                // the response data; otherwise the code name is used.
                if(TextUtils.isEmpty(errorCodeName)){
                    StringWriter sw = new StringWriter();
                    error.printStackTrace(new PrintWriter(sw));
                    responseData = sw.toString();
                }else{
                    responseData = errorCodeName;
                }
                // HttpUtils' fallback code is kept only when the error carries no server response.
                String statusCode = statusCode2;
                // A server response attached to the error replaces the fallback status, header and
                // data, so its body overrides the stack trace or code name chosen above.
                if (error.networkResponse != null) {
                    statusCode = HttpUtils.getStatusCode(error);
                    responseHeader = SystemUtils.headersToJson(error.networkResponse.headers);
                    responseData = SystemUtils.bytesToString(error.networkResponse.data);
                    JMWatcherLog.logError("ERROR:" + error.networkResponse.statusCode+" reason:"+responseData);
                }
                JMWatcherLog.logError("parseError#isJsonString:"+JsonChecker.isJsonString(responseData));
                netWorkEntity = new NetWorkWatcherEntity(Watcher.watchId, Watcher.uid, JMWatcherType.NETWORK.getValue(),
                        requestURLString, requestIPURLString, startTime, endTime, null, methodToString(request.getMethod()),
                        requestHTTPHeader, requestHTTPBody, statusCode, responseHeader, responseData);
                JMWatcherLog.logError(netWorkEntity.text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * size is boxed with Double.valueOf, and the stored text is the entity's text field, whereas
     * the crash and lifecycle watchers store toString().
     */
    private WatcherLogEntity toDaoEntity() {
        if (Watcher.watchId != null && netWorkEntity != null) {
            WatcherLogEntity logEntity = new WatcherLogEntity(netWorkEntity.watchID,
                    netWorkEntity.uid, netWorkEntity.type,Double.valueOf(netWorkEntity.size), netWorkEntity.text);
            return logEntity;
        }
        return null;
    }

    /**
     * Saves through the DAO of Watcher's singleton rather than through a context-based cache
     * manager, so it needs no Context.
     */
    public void insert(){
        JMWatcherLog.logInfo("insert");
        Watcher.getInstance().getDao().saveWatcherLog(toDaoEntity());
    }

    /**
     * Maps Volley's Request.Method codes to names. For example, 1 gives "POST", 7 gives "PATCH"
     * and -1 gives "DEPRECATED_GET_OR_POST"; any code outside -1..7 gives "OTHER".
     */
    public static String methodToString(int method) {
        String str;
        switch (method) {
            case -1:
                str = "DEPRECATED_GET_OR_POST";
                break;
            case 0:
                str = "GET";
                break;
            case 1:
                str = "POST";
                break;
            case 2:
                str = "PUT";
                break;
            case 3:
                str = "DELETE";
                break;
            case 4:
                str = "HEAD";
                break;
            case 5:
                str = "OPTIONS";
                break;
            case 6:
                str = "TRACE";
                break;
            case 7:
                str = "PATCH";
                break;
            default:
                str = "OTHER";
        }
        return str;
    }

}
