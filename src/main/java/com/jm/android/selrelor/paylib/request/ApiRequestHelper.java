/*
 * Sends a POST request for the pay library and hands the parsed result back through a PayCallback.
 * dispatchRequest drops the call for a null or finishing Activity context, cancels any in-flight
 * request with the same key, then requires login, and finally builds and starts an ApiBuilder
 * whose listener is an ApiRequestListener wrapping the callback. The key ties a request to both
 * the screen class and the endpoint, so repeating a call from the same kind of screen cancels the
 * earlier one.
 */
package com.jm.android.selrelor.paylib.request;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.jumeisdk.LoginHelper;

import java.util.Map;

/**
 * Every request goes out as POST, uncached and without a random delay.
 */
public class ApiRequestHelper {

    /**
     * 提交请求以取得响应
     *
     * @param context  上下文，它是{@link ApiRequestListener}的宿主
     * @param host     请求的地址的host部分
     * @param path     请求的地址的path部分
     * @param parser   解析器
     * @param params   带到服务器的参数
     * @param callback 请求结果的回调
     */
    public static <T extends BaseParser> void sendRequest(Context context,
                                                          String host,
                                                          String path,
                                                          T parser,
                                                          Map<String, String> params,
                                                          PayCallback<T> callback) {
        dispatchRequest(context,
                host,
                path,
                ApiTool.MethodType.POST,
                parser,
                params,
                callback,
                false);
    }


    private static <T extends BaseParser> void dispatchRequest(Context context,
                                                               String host,
                                                               String path,
                                                               ApiTool.MethodType method,
                                                               T parser,
                                                               Map<String, String> params,
                                                               PayCallback<T> listener,
                                                               boolean randomId) {

        if (!isContextValid(context)) return;
        // Cancelling before the login check means a repeated call stops the earlier request even
        // when the user is now logged out.
        ApiRequest.cancelByTag(buildRequestKey(context, host, path));

        if (!LoginHelper.isLogin(context)) {
            // When not logged in, the login screen is shown and the callback is never invoked.
            LoginHelper.showLogin(context);
            return;
        }

        ApiBuilder builder = new ApiBuilder(host, path)
                .setMethod(method)
                .setCache(false)
                .setCacheKey(buildRequestKey(context, host, path))
                .setParams(params)
                .setParser(parser)
                .setParamListener(new ApiRequestListener(context, listener));
        if (randomId) {
            builder.randomizeDelay(true);
        }
        builder.build().start3();
    }

    private static String buildRequestKey(Context context, String host, String path) {
        // Example: an activity class com.a.PayActivity with host H and path
        // /api/pay/cashier_submit yields "com.a.PayActivity_H/api/pay/cashier_submit"; host and
        // path are joined with no separator.
        return context.getClass().getName() + "_" + host + path;
    }


    static boolean isContextValid(Context context) {
        if (context == null) return false;
        // Non-Activity contexts, such as an application context, always count as valid; only a
        // finishing Activity is rejected.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }
}
