/*
 * Forwards the outcome of a request to the OnJSONLoadListener in listener, judged by the
 * ProductInfoHandler2 in productInfo. Success is passed on only when productInfo reports success
 * and failure only when it does not, while a request error always passes productInfo's message to
 * onError.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.callback.LoadCallback;
import com.jm.android.jumeisdk.request.RequestError;
import com.jm.android.jumeisdk.request.RequestResponse;

final class ProductDetailLoader$1 extends LoadCallback {
    ProductInfoHandler2 productInfo;
    OnJSONLoadListener listener;

    @Override
    public void onExSuccess(RequestResponse requestResponse) {
        if (productInfo.isSuccessful()) {
            listener.onSuccess(productInfo);
        }
    }


    @Override
    public void onExFailed(RequestResponse requestResponse) {
        if (!productInfo.isSuccessful()) {
            String message = productInfo.getMessage();
            listener.onFailed(message);
        }
    }

    @Override
    public void onExError(RequestError requestError) {
        String message = productInfo.getMessage();
        listener.onError(message);
    }

    protected ProductDetailLoader$1() {
        super(null);
    }
}
