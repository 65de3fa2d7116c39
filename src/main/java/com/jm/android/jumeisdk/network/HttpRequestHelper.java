package com.jm.android.jumeisdk.network;

import android.content.Context;

import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.ResponseListener;
import com.jm.android.jumeisdk.request.HttpRequester;

import org.apache.http.HttpResponse;

import java.util.List;
import java.util.Map;

/**
 * The network layer's helpers under the name its callers use: {@link NetworkRequest}'s hooks
 * (interceptor, error handler) and the status rules of its requests.
 */
public class HttpRequestHelper extends NetworkRequest {

    /** Sees each request's params before it is sent, and may add to them. */
    public interface RequestInterceptor {
        void injectParams(Context context, String url, String method, Map<String, String> params, StringBuffer response);
    }

    /** HTTP statuses whose body is still read and parsed (the server answered, with an error). */
    public static final List<Integer> retryStatusCodes = com.jm.android.jumeisdk.newrequest.HttpRequestHelper.retryStatusCodes;

    /** Failures not worth a second attempt: the server gave one of these statuses. */
    public static final List<Integer> noRetryStatusCodes = retryStatusCodes;

    /**
     * The result of a read body, given the response's status: the status itself when it is one
     * of {@link #retryStatusCodes}, 60000 + any other status but 200, else the result unchanged.
     */
    public static int normalizeErrorResponse(Context context, HttpResponse response, int result, StringBuffer body) {
        int status = response.getStatusLine().getStatusCode();
        if (status == 200) {
            return result;
        }
        return retryStatusCodes.contains(status) ? status : 60000 + status;
    }

    /**
     * Tells the request's listener where and how it failed (context, url, code) and gives the
     * text to show for the code.
     */
    public static String reportError(int code, ResponseListener listener, Context context, String url) {
        if (listener == null) {
            return HttpRequester.getErrorMessage(code);
        }
        listener.onAttach(context);
        listener.onMessage(url);
        listener.onStatus(code);
        return buildErrorMessage(code, listener);
    }

    public static String extractJsonBody(String response) {
        return com.jm.android.jumeisdk.newrequest.HttpRequestHelper.extractJsonBody(response);
    }
}
