/*
 * Bridges the network layer's listener to a PayCallback, forwarding each outcome only while the
 * context is still valid, so results for a finishing Activity are dropped silently.
 */
package com.jm.android.selrelor.paylib.request;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.jumeisdk.http.ApiResponse2;

final class ApiRequestListener implements ApiRequest.ApiWithParamListener {

    final Context context;
    final PayCallback callback;

    ApiRequestListener(Context context, PayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponse2 apiResponse2) {
        if (ApiRequestHelper.isContextValid(context)) {
            // The response object is cast to BaseParser, so a response of another type would throw
            // ClassCastException here.
            if (callback != null) callback.onSuccess((BaseParser) apiResponse2);
        }

    }

    @Override
    public void onFail(ApiResponse2 apiResponse2) {
        if (ApiRequestHelper.isContextValid(context)) {
            if (callback != null) callback.onFail((BaseParser) apiResponse2);
        }

    }

    @Override
    public void onError(ApiRequest.JMError jmError) {
        if (ApiRequestHelper.isContextValid(context)) {
            // Errors carry only the JMError code and message, with no parsed body.
            if (callback != null) callback.onError(jmError.getCode(), jmError.getMessage());
        }
    }

}
