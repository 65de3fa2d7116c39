/*
 * Turns ApiMultiListener callbacks into typed ones: a non-null success is passed to callSucc as D,
 * and a null success becomes callFail(null).
 */
package com.jm.android.selrelor.baselib.request;

import android.util.Log;

import com.jm.android.selrelor.baselib.request.listener.ApiMultiListener;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public abstract class NetCallback<D> implements ApiMultiListener {

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseJsonData response) {
        if (response != null) {
            try {
                // The cast is unchecked, so a mismatched type fails inside the callSucc call and,
                // like any exception from callSucc, is routed to onFail(null).
                callSucc((D) response);
            } catch (Exception e) {
                Log.e("NetCallback", "callSucc failed", e);
                onFail(null);
            }
        } else {
            onFail(null);
        }
    }

    @Override
    public void onFail(BaseJsonData response) {
        callFail(response);
    }

    @Override
    public void onError(NetError netError) {
        callError(netError);
    }

    public abstract void callSucc(D response);

    public abstract void callFail(BaseJsonData response);

    public abstract void callError(NetError netError);
}
