/*
 * Configures and runs one stock request per load call, then turns the filled SkuInfoHandler into a
 * status code for a StockCallback. Callers chain the setters, call build, which returns the same
 * instance, and then call load. SkuStockCallback receives the request outcome and, with
 * refreshOnSuccess set, calls back into notifyResult using the checker's current flags.
 */
package com.jm.android.selrelor.detail.product.cart;

import android.content.Context;

import com.jm.android.selrelor.detail.product.callback.StockCallback;
import com.jm.android.selrelor.detail.product.model.ProductDetailRequests;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.tools.ActivityUtils;

import java.util.HashMap;

public class SkuStockChecker {
    private Context context;
    private HashMap<String, String> params;
    /**
     * Package-private so SkuStockCallback can read it when the response arrives.
     */
    StockCallback callback;
    /**
     * When false, success reports only 5 or 4 and ignores the region and pre-order flags.
     */
    boolean refreshOnSuccess = false;
    private boolean checkRegion = false;
    private boolean preOrder = false;

    public SkuStockChecker(Context context) {
        this.context = context;
    }

    public void load() {
        // Without context or params no request is sent and the callback never fires.
        if (context != null && params != null) {
            // Each load gets its own handler, which the request fills and the callback later
            // reads.
            SkuInfoHandler handler = new SkuInfoHandler();
            ProductDetailRequests.requestStock(context, handler, params, new SkuStockCallback(this, handler));
        }
    }

    /**
     * Reports the stock result: 1 when the login check fails, 2 for pre-order,
     * 3 when in stock, 4 when out of stock.
     */
    final void notifyResult(StockCallback callback, SkuInfoHandler handler) {
        if (callback != null) {
            // Out of stock yields 4 before any region or pre-order check; for example, checkRegion
            // true, logged out and in stock gives 1.
            if (handler.hasStock()) { //check stock.
                if (checkRegion) {
                    if (isRegionAvailable(context)) {
                        if (preOrder) {
                            callback.onResult(handler, 2);
                        } else {
                            callback.onResult(handler, 3);
                        }
                    } else {
                        callback.onResult(handler, 1);
                    }
                } else {
                    if (preOrder) {
                        callback.onResult(handler, 2);
                    } else {
                        callback.onResult(handler, 3);
                    }
                }
            } else {
                callback.onResult(handler, 4);
            }
        }
    }

    private boolean isRegionAvailable(Context context) {
        return ActivityUtils.getInstance().isLoggedIn(context);
    }

    public SkuStockChecker setRefreshOnSuccess(boolean bool) {
        refreshOnSuccess = bool;
        return this;
    }

    public SkuStockChecker setCheckRegion(boolean check) {
        checkRegion = check;
        return this;
    }

    public SkuStockChecker setPreOrder(boolean preOrder) {
        this.preOrder = preOrder;
        return this;
    }

    public SkuStockChecker setParams(HashMap<String, String> params) {
        this.params = params;
        return this;
    }

    public SkuStockChecker setCallback(StockCallback callback) {
        this.callback = callback;
        return this;
    }

    public SkuStockChecker build() {
        return this;
    }
}
