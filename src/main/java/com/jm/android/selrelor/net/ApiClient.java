package com.jm.android.selrelor.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.UrlPath;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The legacy screens' asynchronous requests: each posts to the mobile API on a worker thread
 * through {@link SelreLorConnective}, parses the answer into the given handler and then reports to
 * the callback on the main thread.
 */
public class ApiClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Listener of {@link #post}: whether the answer arrived and was parsed. */
    public interface ResponseListener {
        void onSuccess();

        void onFailure();
    }

    /** Posts params (with their Path) to path and parses the answer into handler. */
    public static void request(final Context context, final JsonParser handler, final Map<String, String> params,
            final String path, final ApiCallback callback) {
        run(callback, handler, new Request() {
            @Override
            public int send() {
                return SelreLorConnective.PostRequestAndParse(context, path, withPath(params, path), handler);
            }
        });
    }

    public static void request(final Context context, final BaseJsonData handler, final Map<String, String> params,
            final String path, final ApiCallback callback) {
        run(callback, handler, new Request() {
            @Override
            public int send() {
                return SelreLorConnective.PostRequestAndParse(context, path, withPath(params, path), handler);
            }
        });
    }

    public static void post(Context context, BaseJsonData handler, Map<String, String> params, String path,
            final ResponseListener listener) {
        request(context, handler, params, path, new ApiCallback(context) {
            @Override
            public void onSuccess(int statusCode, String message) {
                listener.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                listener.onFailure();
            }
        });
    }

    /** The user's bind info (mobile, verify state) before paying, parsed into handler. */
    public static void requestBindInfos(Context context, BaseJsonData handler, ApiCallback callback) {
        request(context, handler, new HashMap<String, String>(), UrlPath.SUBSCRIPTION_BIND_INFO, callback);
    }

    /**
     * The cart page's ads (position cart_show), parsed into handler; an answer kept from the last
     * 300 s comes back in cached instead (as the cart's ad loader asks it).
     */
    public static void requestAds(final Context context, final JsonParser handler, final List<JsonParser> cached,
            ApiCallback callback) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("position", "cart_show");
        params.put("appfirstinstall", Constant.APPFIRSTINSTALL_VALUE);
        run(callback, handler, new Request() {
            @Override
            public int send() {
                return SelreLorConnective.GetRequestAndParseByMemCache(context, "ad/get_ads.json", params, handler,
                        cached, true, 300L, false);
            }
        });
    }

    private interface Request {
        int send();
    }

    private static Map<String, String> withPath(Map<String, String> params, String path) {
        Map<String, String> sent = params == null ? new HashMap<String, String>() : params;
        sent.put("Path", path);
        return sent;
    }

    private static void run(final ApiCallback callback, final Object handler, final Request request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int result = request.send();
                if (callback == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.response = handler;
                        if (result == 1) {
                            callback.onSuccess(result, "");
                        } else {
                            callback.onFailure(result, SelreLorConnective.getPromptMsg(result));
                        }
                    }
                });
            }
        }).start();
    }
}
