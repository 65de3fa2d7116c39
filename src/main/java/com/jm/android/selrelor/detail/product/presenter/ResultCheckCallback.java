/*
 * After a check request, either shows advertisements or refreshes the presenter's view.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;

/**
 * 检查结果回调
 */
class ResultCheckCallback implements ApiTool.ApiListener {
    final ProductDetailPresenter presenter;

    ResultCheckCallback(ProductDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        if (!presenter.isViewInvalid()) {
            // Advertisements need a non-null adHandler whose result is 1; anything else, such as
            // result 0 or no handler, refreshes instead.
            if (presenter.adHandler != null
                    && 1 == presenter.adHandler.result) {
                presenter.showAdvertisements();
            } else {
                presenter.refreshView();
            }
        }
    }

    @Override
    public void onFail() {
        // Fail and error refresh without checking view validity, unlike the success path.
        presenter.refreshView();
    }

    @Override
    public void onError() {
        presenter.refreshView();
    }
}
