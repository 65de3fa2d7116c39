/*
 * Receives add-to-cart results for the similar-products screen. Only success is acted on: it
 * notifies the hosting ShopCarSimilarActivity, reached through the interceptor's adapter context.
 */
package com.jm.android.buyflow.adapter.shopcar;

import com.jm.android.buyflow.activity.shopcar.ShopCarSimilarActivity;
import com.selrelor.addcart.listeners.AddCartListener;

class SimilarAddCartListener implements AddCartListener {
    final SimilarAddCartInterceptor interceptor;

    SimilarAddCartListener(SimilarAddCartInterceptor interceptor) {

        this.interceptor = interceptor;
    }

    /**
     * The adapter's context must be a ShopCarSimilarActivity, or this cast throws.
     */
    @Override
    public void onAddSucc(int i) {
        ((ShopCarSimilarActivity) interceptor.adapter.context).onAddCartSuccess();
    }

    @Override
    public void onAddFail() {

    }

    @Override
    public void onAddError() {

    }

    @Override
    public void onAddDone() {

    }
}
