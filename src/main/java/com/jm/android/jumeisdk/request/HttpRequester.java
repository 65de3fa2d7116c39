package com.jm.android.jumeisdk.request;

import android.content.Context;

import com.jm.android.jumeisdk.ActionHandler;
import com.jm.android.jumeisdk.ResponseParser;
import com.jm.android.jumeisdk.SdkInitializer;

import com.jm.android.jumeisdk.newrequest.HttpRequestHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The shared hooks of the request tasks: the server error codes that come back with a body, the
 * handler of those errors and of the login, and the text shown for a failed request.
 */
public class HttpRequester {

    /** Codes the server reports in the body's "error": 403 (system down), 506 (login expired). */
    public static final List<Integer> errorCodes = Arrays.asList(403, 506);

    public static ResponseParser errorHandler;
    public static SdkInitializer loginHandler;

    /**
     * Posts the request's params (form-encoded) to its url and parses the JSON answer into its
     * result. Returns 1 on success, 403 or 506 when the body reports that error (handed to the
     * error handler first), 30004 for a body that is not JSON and the code of the failure
     * otherwise: 60000 + the HTTP status, or 50000 when the request could not be made.
     */
    public static int requestFromConfig(RequestParams params) {
        try {
            StringBuffer response = new StringBuffer();
            int status = post(params.getUrl(), params.getParams(), params.getTimeout(), response);
            if (status != HttpURLConnection.HTTP_OK) {
                return 60000 + status;
            }
            String body = HttpRequestHelper.extractJsonBody(response.toString());
            if (body.startsWith("{")) {
                JSONObject json = new JSONObject(body);
                String error = json.optString("error").trim();
                if ("403".equals(error) || "506".equals(error)) {
                    int code = Integer.parseInt(error);
                    if (errorHandler != null) {
                        errorHandler.parseResponse(code, json.optString("message").trim(), params.getContext(), json);
                    }
                    return code;
                }
                if (params.getResult() != null) {
                    params.getResult().parse(json);
                }
            } else if (body.startsWith("[")) {
                if (params.getResult() != null) {
                    params.getResult().parse(new JSONArray(body));
                }
            } else {
                return 30004;
            }
            return 1;
        } catch (JSONException e) {
            return 30001;
        } catch (Exception e) {
            return 50000;
        }
    }

    private static int post(String url, Map<String, String> params, int timeoutMs, StringBuffer response) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            int timeout = timeoutMs > 0 ? timeoutMs : 15000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(form.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                } finally {
                    reader.close();
                }
            }
            return status;
        } finally {
            conn.disconnect();
        }
    }

    /** Sees each request before it is sent, and may fill the response itself. */
    public interface RequestFilter {
        void onRequest(Context context, String urlPrefix, String path, Map<String, String> params, StringBuffer response);
    }

    /**
     * Reports the failure to the request's network error callback (when there is one) and gives
     * the text to show for the code, or "" for a code that shows nothing.
     */
    public static String notifyAndGetErrorMessage(int code, ActionHandler callback, Context context, String url) {
        if (callback != null) {
            callback.onEvent(context, url, code);
        }
        return getErrorMessage(code);
    }

    /** The text shown for a request that ended with this code, or "" for a code that shows nothing. */
    public static String getErrorMessage(int code) {
        String message;
        if (code == 1) {
            message = "获取数据成功";
        } else if (code == 40001) {
            message = "";
        } else if (code == 10403 || code == 10405) {
            message = "请求过于频繁，请稍后再试";
        } else if (code >= 10400 && code <= 10402) {
            message = "错误的请求.请稍后再试";
        } else if (code == 10404) {
            message = "连接失败";
        } else if (code == 10408 || code == 10503) {
            message = "请求超时";
        } else if (code >= 10500 && code <= 10505) {
            message = "对不起,服务器正在维护中!请稍后再试";
        } else if (code >= 20001 && code <= 20006) {
            message = "抱歉，请求错误";
        } else {
            message = "网络传输错误，请稍后再试";
        }
        return message.isEmpty() ? message : message + "\n(错误代码：" + code + ")";
    }
}
