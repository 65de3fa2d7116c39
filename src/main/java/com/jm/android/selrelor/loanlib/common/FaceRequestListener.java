/*
 * Turns the untyped request callback into a typed one: a successful result is unwrapped from its
 * FastJson handler and passed to the subclass's typed onSuccess, and any other result type goes to
 * onFail.
 */
package com.jm.android.selrelor.loanlib.common;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public abstract class FaceRequestListener<T> implements ApiRequest.ApiWithParamListener {

    public abstract void onSuccess(T data);

    @Override
    public void onSuccess(BaseJsonData requestResult) {
        if (!(requestResult instanceof FastJsonCommonHandler)) {
            onFail(requestResult);
            return;
        }

        FastJsonCommonHandler commonHandler = (FastJsonCommonHandler) requestResult;
        // The cast is unchecked, so a payload of the wrong type fails only where the subclass uses
        // the value.
        onSuccess((T) commonHandler.getData());

    }
}
