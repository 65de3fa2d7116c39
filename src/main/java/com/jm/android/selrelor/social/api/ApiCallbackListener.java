package com.jm.android.selrelor.social.api;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiTask;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * Hands the outcome of a request sent through SocialRequests to an ApiCallback: the response it
 * gets carries the request (host, path, params) and the handler the reply was parsed into, so
 * ApiCallback.getRsp reads the parsed reply.
 */
public final class ApiCallbackListener extends RspRequestListener {

    private final ApiCallback callback;
    private final ApiTask request;

    public ApiCallbackListener(ApiCallback callback, ApiTask request) {
        this.callback = callback;
        this.request = request;
    }

    private ApiResponse response() {
        ApiResponse response = new ApiResponse();
        response.setRequestParams(request);
        return response;
    }

    @Override
    public void onSuccess(RequestResult data) {
        if (callback != null) {
            callback.onSuccess(response());
        }
    }

    @Override
    public void onFailed(RequestResult data) {
        if (callback != null) {
            callback.onFailed(response());
        }
    }

    @Override
    public void onError(JMNewError error) {
        if (callback == null) {
            return;
        }
        RequestError requestError = new RequestError();
        requestError.setErrorCode(error.getJMErrorCode());
        requestError.setErrorMessage(error.getJMErrorMessage());
        requestError.setRequestParams(request);
        requestError.setDefaultJsonData(request.getDefaultJsonData());
        callback.onError(requestError);
    }
}
