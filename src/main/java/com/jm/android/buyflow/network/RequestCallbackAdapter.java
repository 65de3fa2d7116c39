/*
 * Turns ApiRequest listener events into calls on a BuyFlowNetwork pending request. On success,
 * failure or error, it first removes the pending entry from the shared pendingRequests map under
 * its key. It then calls the caller's onFinish if loading was shown, and after that forwards the
 * result. On error, the message is rebuilt from the context if that context is still reachable.
 */
package com.jm.android.buyflow.network;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.callback.NetErrorCallback;
import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.lang.ref.WeakReference;

final class RequestCallbackAdapter implements ApiRequest.ApiWithParamListener {

    final BuyFlowNetwork.PendingRequest pending;
    final WeakReference contextRef;
    final BuyFlowNetwork.RequestParams params;
    final String key;

    RequestCallbackAdapter(BuyFlowNetwork.PendingRequest pendingRequest, WeakReference contextRef, BuyFlowNetwork.RequestParams requestParams, String key) {
        this.pending = pendingRequest;
        this.contextRef = contextRef;
        this.params = requestParams;
        this.key = key;
    }

    @Override
    public void onSuccess(ApiResponse2 originalResponse) {
        removePending();
        notifyFinished();
        pending.handleSuccess(originalResponse);
    }

    @Override
    public void onFail(ApiResponse2 originalResponse) {
        removePending();
        notifyFinished();
        pending.handleFail(originalResponse);
    }

    @Override
    public void onError(ApiRequest.JMError jmError) {
        removePending();
        notifyFinished();
        String errorMessage = jmError.getMessage();
        // The context is held weakly; if it is gone, the raw error message is kept, and after use
        // the reference is cleared so later calls see no context.
        if (contextRef != null && contextRef.get() != null) {
            errorMessage = NetworkRequest.buildErrorMessage(jmError.getCode(), new NetErrorCallback((Context) contextRef.get(), jmError.getCode(), params.path));
            contextRef.clear();
        }
        pending.handleError(new ResultListener.ApiError(jmError.getCode(), errorMessage));
    }

    private void notifyFinished() {
        // onFinish is tied to showLoading: a request made without loading gets no finish call
        // here.
        if (params.showLoading && params.callback != null) {
            params.callback.onFinish();
        }
    }

    private void removePending() {
        // When no entry exists for the key, the removal is skipped instead of throwing
        // NullPointerException.
        if (BuyFlowNetwork.pendingRequests.get(key) != null) {
            BuyFlowNetwork.pendingRequests.get(key).remove(pending);
        }
    }
}
