/*
 * Turns a failed Volley request into a tracked event. When the owl_monitor_net preference is on,
 * it classifies the error, collects request and response details into a JSONObject, logs them and
 * passes the object to SessionTracker with the current time. One instance is shared through a
 * holder class. Exceptions thrown while building the report are caught and logged rather than
 * rethrown.
 */
package com.jm.android.selrelor.baselib.network;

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
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.session.SessionTracker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

/**
 * 网络错误上报工具
 */
@NBSInstrumented
public final class NetworkErrorReporter {
    /**
     * The holder class loads only on the first getInstance() call, so class initialisation creates
     * the instance lazily and thread-safely.
     */
    private static class InstanceHolder {
        private static NetworkErrorReporter instance = new NetworkErrorReporter();
    }

    public static NetworkErrorReporter getInstance() {
        return InstanceHolder.instance;
    }

    private NetworkErrorReporter() {
    }

    public void reportNetworkError(Context context, Request request, VolleyError error) {
        SelrelorLogManager.getInstance().info("owlExtra", "method: owlNetWokStatistics");
        try {
            // Reporting happens only when the preference flag is true and both request and error
            // are present; otherwise only the first log line is written.
            if (PrefsHelper.getInstance(context.getApplicationContext()).getBoolean("owl_monitor_net", false) && request != null && error != null) {
                SelrelorLogManager.getInstance().info("owlExtra", "error:" + error.toString());
                SelrelorLogManager.getInstance().info("owlExtra", "url:" + request.getUrl());

                String errorType = null;
                String url = request.getUrl();
                String requestHeader = MapFormatter.format(request.getHeaders());

                // Volley's own error subclasses are checked before the cause-based checks below. A
                // NoConnectionError returns early, so offline failures are not reported.
                if (error instanceof TimeoutError) {
                    errorType = "network_error_timeout";
                } else if (error instanceof ClientError || error instanceof AuthFailureError) {
                    errorType = "network_error_4XX";
                } else if (error instanceof ServerError) {
                    errorType = "network_error_5XX";
                } else if (error instanceof NoConnectionError) {
                    //无网络时不上报
                    return;
                } else if (error instanceof ParseError) {
                    errorType = "network_error_jsonparse";
                } else {
                    // For other errors the type comes from the underlying cause: an
                    // UnknownHostException cause gives network_error_unknownHost, and a null or
                    // unlisted cause gives network_error_other.
                    Throwable throwable = error.getCause();
                    if (throwable != null) {
                        if (throwable instanceof UnknownHostException) {
                            errorType = "network_error_unknownHost";
                        } else if (throwable instanceof SSLException) {
                            errorType = "network_error_SSLerror";
                        } else if (throwable instanceof SocketException) {
                            errorType = "network_error_connectFailed";
                        } else if (throwable instanceof MalformedURLException) {
                            errorType = "network_error_badURL";
                        } else {
                            errorType = "network_error_other";
                        }
                    } else {
                        errorType = "network_error_other";
                    }
                }

                String postbody = null;
                // A request without a body reports an empty string. In Volley, getBody() and
                // getHeaders() can throw AuthFailureError, which the outer catch handles.
                if (request.getBody() != null) {
                    postbody = new String(request.getBody(), "UTF-8");
                } else {
                    postbody = "";
                }

                String responsesHeader = null;
                String responsesBody = "";
                int responsesCode = 0;
                // Without a network response, the code stays 0 and the header and body stay empty,
                // which separates transport failures from HTTP errors.
                if (error.networkResponse != null) {
                    responsesHeader = MapFormatter.format(error.networkResponse.headers);
                    responsesBody = new String(error.networkResponse.data, "utf-8");
                    responsesCode = error.networkResponse.statusCode;
                } else {
                    responsesHeader = "";
                }

                SelrelorLogManager.getInstance().info("owlExtra", "responsesCode:" + responsesCode);

                // The whole stack trace is captured as text so it can be carried inside the JSON
                // payload.
                final Writer result = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(result);
                error.printStackTrace(printWriter);
                final String stacktrace = result.toString();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);
                jsonObject.put("stacktrace", stacktrace);
                jsonObject.put("requestHeader", requestHeader);
                jsonObject.put("postbody", postbody);
                jsonObject.put("responsesCode", responsesCode);
                jsonObject.put("responsesHeader", responsesHeader);
                jsonObject.put("responsesBody", responsesBody);

                SelrelorLogManager.getInstance().info("owlExtra", errorType + "==>>"
                        + (jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(
                        jsonObject)
                        : jsonObject.toString()));
                // The event is keyed by the classified error type, and its timestamp is taken when
                // the report is made, not when the request was sent.
                SessionTracker.getInstance().addOwlJsonEvent(errorType, jsonObject, System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
            SelrelorLogManager.getInstance().info("owlExtra", e.toString());
        }
    }
}
