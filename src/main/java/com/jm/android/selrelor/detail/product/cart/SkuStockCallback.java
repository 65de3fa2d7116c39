/*
 * Adapts request outcomes into StockCallback calls for a SkuStockChecker. It reads the checker's
 * callback and refreshOnSuccess flag when the response arrives, not when the request starts, so
 * changes made after load still apply.
 */
package com.jm.android.selrelor.detail.product.cart;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.SkuInfoHandler;

class SkuStockCallback implements ApiTool.ApiListener {
    final SkuStockChecker owner;
    final SkuInfoHandler handler;

    SkuStockCallback(SkuStockChecker owner, SkuInfoHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        // Success is dropped silently when no callback is set or the handler is null.
        if (owner.callback != null && handler != null) {
            if (owner.refreshOnSuccess) {
                owner.notifyResult(owner.callback, handler);
            } else {
                // 5: in stock, 4: out of stock
                if (handler.hasStock()) {
                    owner.callback.onResult(handler, 5);
                } else {
                    owner.callback.onResult(handler, 4);
                }
            }
        }
    }

    @Override
    public void onFail() {
        if (owner.callback != null) {
            owner.callback.onFailed();
        }
    }

    @Override
    public void onError() {
        // Errors report the same onFailed as plain failures.
        onFail();
    }
}
