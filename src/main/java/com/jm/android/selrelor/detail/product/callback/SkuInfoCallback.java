/*
 * Reports loaded SKU data with a position, or that none was found.
 */
package com.jm.android.selrelor.detail.product.callback;

import com.jm.android.selrelor.handler.SkuInfoHandler;

public interface SkuInfoCallback {

    void onSkuLoaded(SkuInfoHandler data, int pos);

    void onSkuEmpty();

}
