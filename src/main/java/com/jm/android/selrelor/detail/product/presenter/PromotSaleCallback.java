/*
 * Shows the promotion-sale handler on the view after a successful request; failure and error do
 * nothing.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.PromotSaleHandler;

/**
 * promotion
 */
class PromotSaleCallback implements ApiTool.ApiListener {
    final ProductDetailPresenter presenter;
    final PromotSaleHandler handler;

    PromotSaleCallback(ProductDetailPresenter presenter, PromotSaleHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        // Both checks must pass: the presenter reports the view as available, and getView returns
        // a non-null view.
        if (!presenter.isViewUnavailable() && presenter.getView() != null) {
            presenter.getView().showPromotSale(handler);
        }
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onError() {
    }
}
