/*
 * Receives a stock lookup's handler and status code, or failure.
 */
package com.jm.android.selrelor.detail.product.callback;

import com.jm.android.selrelor.handler.SkuInfoHandler;

public interface StockCallback {

    void onResult(SkuInfoHandler handler, int status);

    void onFailed();

}
