/*
 * Bridges ApiTool's argument-free success, fail and error callbacks to a BaseRequestListener,
 * forwarding each as the matching onEx call with a null argument, so an existing listener can
 * serve ApiTool requests.
 */
package com.jm.android.selrelor.api;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.r.BaseRequestListener;

final class ApiCallbackAdapter implements ApiTool.ApiListener{
    final BaseRequestListener callback;
    ApiCallbackAdapter(BaseRequestListener callback){
        super();
        this.callback = callback;
    }
    @Override
    public void onSuccess() {
        callback.onExSuccess(null);
    }

    @Override
    public void onFail() {
        callback.onExFailed(null);
    }

    @Override
    public void onError() {
        callback.onExError(null);
    }
}
