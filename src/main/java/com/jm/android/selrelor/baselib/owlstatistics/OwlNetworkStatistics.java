/*
 * Singleton that, when the shared preference owl_monitor_net is true, classifies a failed Volley
 * request and logs a JSON description of it. reportNetworkError maps the error type, or for
 * generic errors its cause, to a category label. It gathers the request headers and body, any
 * server response and the stack trace, and writes one log line of the form label==>>json under the
 * owlExtra tag. Any exception raised while reporting is caught and logged, so callers never see a
 * failure from reporting.
 */
package com.jm.android.selrelor.baselib.owlstatistics;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jm.android.jumeisdk.tracking.MapFormatter;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

@NBSInstrumented
public final class OwlNetworkStatistics {

    private OwlNetworkStatistics() {

    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static OwlNetworkStatistics instance = new OwlNetworkStatistics();
    }

    public static OwlNetworkStatistics getInstance() {
        return SingletonHolder.instance;
    }

    public void reportNetworkError(final Context context, final Request request, final VolleyError error) {
        LogManager.getInstance().logInfo("owlExtra", "method: owlNetWokStatistics");
        try {
            // Read on every call, so toggling the preference takes effect immediately; the default
            // false keeps reporting off when the key is absent. A null context throws here and
            // ends up in the catch block.
            boolean isOwlOrNetStatics = SharedPrefsManager.getInstance(context.getApplicationContext()).getBoolean("owl_monitor_net", false);
            if (isOwlOrNetStatics) {
                // A null request or error produces only the entry log line.
                if (request != null && error != null) {
                    LogManager.getInstance().logInfo("owlExtra","error:"+error.toString());
                    LogManager.getInstance().logInfo("owlExtra","url:"+request.getUrl());
                    final String url = request.getUrl();

                    // 分类
                    String classify;
                    //request header
                    final String requestHeader = MapFormatter.format(request.getHeaders());
                    // 请求体
                    String postbody = "";
                    String responsesHeader = "";
                    String responsesBody = "";
                    int responsesCode = 0;
                    // Order matters: Volley's ClientError extends ServerError, so it must be
                    // tested first or 4xx responses would be labelled 5XX. Example: a TimeoutError
                    // gives network_error_timeout, and a NoConnectionError returns after the error
                    // and URL log lines, without the JSON report.
                    if (error instanceof TimeoutError) {
                        classify = "network_error_timeout";
                    } else if (error instanceof ClientError || error instanceof AuthFailureError) {
                        classify = "network_error_4XX";
                    } else if (error instanceof ServerError) {
                        classify = "network_error_5XX";
                    } else if (error instanceof NoConnectionError) {
                        //无网络,不算错误
                        return;
                    } else if (error instanceof ParseError) {
                        classify = "network_error_jsonparse";
                    } else {
                        //  其他错误(包括网络层错误)
                        Throwable cause = error.getCause();
                        // Generic errors are labelled by their cause. For example, a VolleyError
                        // wrapping UnknownHostException becomes network_error_unknownHost, one
                        // wrapping ConnectException (a SocketException) becomes
                        // network_error_connectFailed, and one with no cause gives
                        // network_error_other.
                        if (cause != null) {
                            if (cause instanceof UnknownHostException) {
                                classify = "network_error_unknownHost";
                            } else if (cause instanceof SSLException) {
                                classify = "network_error_SSLerror";
                            } else if (cause instanceof SocketException) {
                                classify = "network_error_connectFailed";
                            } else if (cause instanceof MalformedURLException) {
                                classify = "network_error_badURL";
                            } else {
                                classify = "network_error_other";
                            }
                        } else {
                            classify = "network_error_other";
                        }
                    }

                    // Request.getHeaders above and getBody here can throw AuthFailureError; that
                    // ends the report in the catch block with only the exception logged.
                    byte[] body = request.getBody();
                    if (body != null) {
                        postbody = new String(request.getBody(), "UTF-8");
                    }


                    // 服务器返回的response
                    if (error.networkResponse != null) {
                        // Without a network response, header and body stay empty and the code
                        // stays 0, which is what the log then shows for timeouts and
                        // connection-level errors.
                        responsesHeader = MapFormatter.format(error.networkResponse.headers);
                        responsesBody = new String(error.networkResponse.data, "utf-8");
                        responsesCode = error.networkResponse.statusCode;
                    }
                    LogManager.getInstance().logInfo("owlExtra","responsesCode:"+responsesCode);

                    // The full stack trace is captured as text so it can go into the JSON
                    // alongside the request data.
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    error.printStackTrace(pw);
                    String stacktrace = sw.toString();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url",url);
                    jsonObject.put("stacktrace", stacktrace);
                    jsonObject.put("requestHeader", requestHeader);
                    jsonObject.put("postbody", postbody);
                    jsonObject.put("responsesCode", responsesCode);
                    jsonObject.put("responsesHeader", responsesHeader);
                    jsonObject.put("responsesBody", responsesBody);
                    // The JSON goes only to the log; nothing is returned or sent from here.
                    // Example line: network_error_timeout==>>{"url":...,"responsesCode":0,...}.
                    LogManager.getInstance().logInfo("owlExtra",classify + "==>>" + NBSJSONObjectInstrumentation.toString(jsonObject));


                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logInfo("owlExtra",e.toString());
        }
    }


}
