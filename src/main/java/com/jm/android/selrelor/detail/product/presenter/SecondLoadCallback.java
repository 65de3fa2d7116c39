/*
 * Records the outcome of the second load in presenter.pendingRequestId (1 success, 2 fail, 3
 * error), which pairs with the selectedIndex that FirstLoadCallback sets.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;

/**
 * 第二次接口加载
 */
class SecondLoadCallback implements ApiTool.ApiListener {

    final ProductDetailPresenter presenter;

    SecondLoadCallback(ProductDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        presenter.pendingRequestId = 1;
        // Runs onDynamicDataLoaded only if the first load has already succeeded; otherwise
        // FirstLoadCallback runs it when its own success arrives.
        if (presenter.selectedIndex == 1) {
            presenter.onDynamicDataLoaded();
        }
    }

    @Override
    public void onFail() {
        presenter.pendingRequestId = 2;
        // Fail and error call showLoading when a view exists, without consulting the state of the
        // first load.
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
        }
    }

    @Override
    public void onError() {
        presenter.pendingRequestId = 3;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
        }
    }
}
