/*
 * Reports the result of one add-to-cart request: the presenter's AddActionProxy records the same
 * params the request was built with, tagged SUCC on success or ERORR on failure.
 */
package com.jm.android.selrelor.buy.request;

import com.jm.android.selrelor.buy.model.CartItemParams;
import com.jm.android.selrelor.buy.callback.ActionCallback;
import com.jm.android.selrelor.statistics.StatUtils;

class CartAddCallback implements ActionCallback {
    final CartItemParams params;
    final CartPresenter presenter;

    CartAddCallback(CartPresenter presenter, CartItemParams params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public void onSuccess() {
        presenter.localCartStore.trackAddCartResult(params, StatUtils.StatResult.SUCC);
    }

    @Override
    public void onFailure() {
        presenter.localCartStore.trackAddCartResult(params, StatUtils.StatResult.ERORR);
    }
}
