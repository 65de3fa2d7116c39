/*
 * Reports the stock request's outcome to its ProductBuyHelper. Success posts message 31 to the
 * helper's handler. Failure or error posts 32, reports false to any result callback and clears the
 * cart and wish callbacks.
 */
package com.jm.android.selrelor.buy;

import com.jm.android.selrelor.baselib.request.ApiTool;

 class ApiResultCallback implements ApiTool.ApiListener {
    final ProductBuyHelper owner;

     ApiResultCallback(ProductBuyHelper helper){
        owner = helper;
    }

    public void onSuccess() {
        owner.handler.sendEmptyMessage(31);
    }

    public void onFail() {
        owner.handler.sendEmptyMessage(32);
        if (owner.resultCallback != null) {
            owner.resultCallback.onResult(false);
        }
        owner.clearListeners();
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(32);
        if (owner.resultCallback != null) {
            owner.resultCallback.onResult(false);
        }
        owner.clearListeners();
    }
}
