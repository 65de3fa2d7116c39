package com.selrelor.girls.net;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

public abstract class NetCallback<D> implements ApiRequest.ApiWithParamListener {

    @Override
    public void onSuccess(ApiResponse2 apiResponse) {
        if (apiResponse != null) {
            try {
                callSucc((D) apiResponse);
            } catch (Exception e) {
                onFail(null);
            }
        } else {
            onFail(null);
        }
    }


    @Override
    public void onFail(ApiResponse2 apiResponse) {
        callFail(apiResponse);
    }

    @Override
    public void onError(ApiRequest.JMError jmError) {
        callError(jmError);
    }

    public abstract void callFail(ApiResponse2 baseEntity);

    public abstract void callError(ApiRequest.JMError e);

    public abstract void callSucc(D data);
}
