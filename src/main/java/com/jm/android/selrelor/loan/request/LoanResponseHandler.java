/*
 * Base listener that splits successful responses: a FastJsonCommonHandler has its data cast to T
 * and passed to onData, and any other response object goes to onFail.
 */
package com.jm.android.selrelor.loan.request;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public abstract class LoanResponseHandler<T> implements ApiRequest.ApiWithParamListener {
    @Override
    public void onSuccess(BaseJsonData response) {
        if (!(response instanceof FastJsonCommonHandler)) {
            onFail(response);
        } else {
            FastJsonCommonHandler handler = (FastJsonCommonHandler) response;
            onData((T) handler.getData());
        }
    }

    public abstract void onData(T t);
}
