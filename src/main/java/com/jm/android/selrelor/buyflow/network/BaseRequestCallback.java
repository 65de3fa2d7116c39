package com.jm.android.selrelor.buyflow.network;

import com.jm.android.selrelor.buyflow.bean.ApiResponseData;

/**
 * A BuyFlowNetwork callback that only wants the data: onResult gets the response's data on
 * success, and null when the reply is not a success or nothing came back.
 */
public abstract class BaseRequestCallback<D> implements ApiCallback<ApiResponseData<D>> {

    protected void onResult(D result) {
    }

    @Override
    public void onSuccess(ApiResponseData<D> data) {
        onResult(data != null ? data.data : null);
    }

    @Override
    public void onFail(ApiResponseData<D> data) {
        onResult(null);
    }

    @Override
    public void onError(ApiError error) {
        onResult(null);
    }
}
