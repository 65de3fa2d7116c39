package com.jm.android.jmav.request;

import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.http.ResponseCallback;

import java.util.List;

/**
 * Result callback of the live and social requests. Every outcome has an empty default, so a
 * subclass overrides only the ones it handles; getRsp/getRsps read the parsed reply from the
 * response's default json data.
 */
public class ApiCallback implements ResponseCallback {

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onSuccess(ApiResponse response) {
    }

    @Override
    public void onFailed(ApiResponse response) {
    }

    /**
     * The reply parsed by a FastJsonCommonHandler, or null when there is no response or the
     * request's handler is of another kind.
     */
    public <T extends BaseRsp> T getRsp(ApiResponse response) {
        FastJsonCommonHandler handler = handlerOf(response);
        return handler == null ? null : (T) handler.getData();
    }

    public <T extends BaseRsp> List<T> getRsps(ApiResponse response) {
        FastJsonCommonHandler handler = handlerOf(response);
        return handler == null ? null : handler.getDatas();
    }

    private static FastJsonCommonHandler handlerOf(ApiResponse response) {
        if (response == null || response.getRequestParams() == null) {
            return null;
        }
        ApiResponse2 data = response.getRequestParams().getDefaultJsonData();
        return data instanceof FastJsonCommonHandler ? (FastJsonCommonHandler) data : null;
    }
}
