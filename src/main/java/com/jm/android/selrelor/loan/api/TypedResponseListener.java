/*
 * Adapter for ApiWithParamListener that unwraps the parsed data of a FastJsonCommonHandler and
 * passes it to onData. Any other response type goes to onFail instead.
 */
package com.jm.android.selrelor.loan.api;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public abstract class TypedResponseListener<T> implements ApiRequest.ApiWithParamListener {

    @Override
    public void onSuccess(BaseJsonData data) {
        if (!(data instanceof FastJsonCommonHandler)) {
            onFail(data);
            return ;
        }
        FastJsonCommonHandler handler = (FastJsonCommonHandler) data;
        // The cast is unchecked, so T has to match the class the handler was built with.
        T rsp = (T) handler.getData();
        onData(rsp);
    }

    public abstract void onData(T rsp);
}
