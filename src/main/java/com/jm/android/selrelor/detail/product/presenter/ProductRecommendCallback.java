/*
 * Passes the recommendation handler to the view when the request succeeds and the view is
 * available. Failure and error are ignored, so the view keeps what it showed before.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ProductRecommendHandler;

/**
 * 推荐商品列表回调
 */
class ProductRecommendCallback implements ApiTool.ApiListener {
    final ProductDetailPresenter presenter;
    final ProductRecommendHandler handler;

    ProductRecommendCallback(ProductDetailPresenter presenter, ProductRecommendHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        if (!presenter.isViewUnavailable()) {
            // The availability check is the only guard before the view call here.
            presenter.getView()
                    .showRecommendations(handler);
        }
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onError() {
    }
}
