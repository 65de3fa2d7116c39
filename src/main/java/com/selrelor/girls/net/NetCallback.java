/*
 * Adapts the request listener to three abstract callbacks, passing a successful response on as its
 * own type D.
 */
package com.selrelor.girls.net;

import android.util.Log;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public abstract class NetCallback<D> implements ApiRequest.ApiWithParamListener {

    @Override
    public void onSuccess(BaseJsonData apiResponse) {
        if (apiResponse != null) {
            try {
                // The cast to D is unchecked and erased, so a type mismatch or any exception
                // thrown in callSucc is caught, logged and reported as onFail(null).
                callSucc((D) apiResponse);
            } catch (Exception e) {
                Log.e("NetCallback", "callSucc failed", e);
                onFail(null);
            }
        } else {
            onFail(null);
        }
    }


    @Override
    public void onFail(BaseJsonData apiResponse) {
        callFail(apiResponse);
    }

    @Override
    public void onError(NetError jmError) {
        callError(jmError);
    }

    public abstract void callFail(BaseJsonData baseEntity);

    public abstract void callError(NetError e);

    public abstract void callSucc(D data);
}
