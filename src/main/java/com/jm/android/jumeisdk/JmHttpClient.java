package com.jm.android.jumeisdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.HttpRequestHelper;

/** Form posts whose JSON answer is read into an {@link ApiResponse}. */
public class JmHttpClient {
    private static final int TIMEOUT_MS = 15000;

    /** The page hook for a lost login, and the handler of the errors the server reports in a body. */
    public static SdkInitializer sessionHandler;
    public static ResponseParser errorHandler;

    /** Tells the listener the request is over and gives the text for the code. */
    public static String getErrorMessage(int code, ResponseListener listener) {
        if (listener != null) {
            listener.onComplete();
        }
        return com.jm.android.jumeisdk.request.HttpRequester.getErrorMessage(code);
    }

    /** Reports the failure through the callback (which holds the page, url and code) and gives its text. */
    public static String getErrorMessage(int code, ActionHandler callback) {
        if (callback != null) {
            callback.onReset();
        }
        return com.jm.android.jumeisdk.request.HttpRequester.getErrorMessage(code);
    }

    /**
     * Posts the params form-encoded. Returns 1 when the server answered 200 with JSON (read into
     * the handler), -1 otherwise.
     */
    public static int post(Context context, String url, Map<String, String> params, ApiResponse handler) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            InputStream in = conn.getInputStream();
            String text;
            try {
                text = new String(LoginHelper.readAll(in), "UTF-8");
            } finally {
                in.close();
            }
            if (handler != null) {
                handler.parse(new JSONObject(text));
            }
            return 1;
        } catch (Exception e) {
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Preloads a request: posts it on a worker thread through the SD-cache path of
     * HttpRequestHelper, which stores the answer under the request's key (url, params, postcode),
     * so that the later request of the same page and params is answered from that cache. The
     * params are copied, as the caller may change its map meanwhile.
     */
    public static void preloadRequest(final Context context, final String host, final String path,
            Map<String, String> params) {
        if (context == null) {
            return;
        }
        final Map<String, String> copy = params == null
                ? new HashMap<String, String>() : new HashMap<String, String>(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequestHelper.requestAndParseBySdCache(context, host, path, copy, "",
                        new BaseJsonData() {
                        }, true, 0);
            }
        }, "preload-" + path).start();
    }
}
