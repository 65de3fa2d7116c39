package com.jm.android.jumeisdk.request;

import android.content.Context;

import com.jm.android.jumeisdk.ActionHandler;
import com.jm.android.jumeisdk.ResponseParser;
import com.jm.android.jumeisdk.SdkInitializer;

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
