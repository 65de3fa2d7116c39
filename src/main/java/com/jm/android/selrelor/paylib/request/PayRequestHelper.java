/*
 * Sends a pay request through ApiBuilder as a POST with caching off and no randomized delay, and
 * relays the result to a PayResponseListener. The Context is checked before sending and again
 * before each callback. A null Context or a finishing Activity makes the call return silently or
 * drops the callback. Without network it shows the network error and never calls the listener.
 */
package com.jm.android.selrelor.paylib.request;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.Map;

public class PayRequestHelper {

    public static <T extends BaseParser> void sendRequest(final Context context, final String rootDomain, final String subDomain,
                                                          final T parser, final Map<String, String> params, final PayResponseListener<T> listener) {
        doSendRequest(context, rootDomain, subDomain, ApiTool.MethodType.POST, parser, params, listener, false);
    }

    private static <T extends BaseParser> void doSendRequest(final Context context, final String rootDomain, final String subDomain,
                                                             final ApiTool.MethodType methodType, final T parser, final Map<String, String> params,
                                                             final PayResponseListener<T> listener, final boolean isRandomDelay) {
        if (!isContextAlive(context)) {
            return;
        }

        // The key is the Context's class name, an underscore, then the root and path joined. For
        // example, root R and path /api/pay/cashier_submit from class a.PayActivity give
        // a.PayActivity_R/api/pay/cashier_submit. The key serves as both log tag and request tag.
        final String listenerKey = buildRequestKey(context, rootDomain, subDomain);
        ApiRequest.setLogTag(listenerKey);
        // Offline requests are not queued, and the listener gets no call at all.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkError(context);
        } else {
            new ApiBuilder(rootDomain, subDomain).setMethodType(methodType).setUseCache(false).setTag(listenerKey).setParams(params)
                    .randomizeDelay(isRandomDelay).setNetResponse(parser).setParamListener(new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData response) {
                    // Each outcome rechecks the Context, so a screen that finished while waiting
                    // gets no callback. The response is cast to T, the type of the parser passed
                    // in.
                    if (isContextAlive(context) && listener != null) {
                        listener.onSuccess((T) response);
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    if (isContextAlive(context) && listener != null) {
                        listener.onFail((T) response);
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isContextAlive(context) && listener != null) {
                        // Network errors reach the listener only as the NetError's code and
                        // message.
                        listener.onError(error.getCode(), error.getMessage());
                    }
                }
            }).build().signRequest();
        }
    }

    private static String buildRequestKey(Context context, String rootDomain, String subDomain) {
        return context.getClass().getName() + "_" + rootDomain + subDomain;
    }

    /**
     * Only null or a finishing Activity counts as dead. Any other Context, such as an application
     * context, always passes.
     */
    private static boolean isContextAlive(Context context) {
        boolean isAlive = true;

        if (context == null) {
            isAlive = false;
        } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
            isAlive = false;
        }

        return isAlive;
    }
}
