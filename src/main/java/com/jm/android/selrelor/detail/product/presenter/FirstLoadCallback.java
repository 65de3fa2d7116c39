/*
 * Records the outcome of the first load in presenter.selectedIndex (1 success, 2 fail, 3 error).
 * SecondLoadCallback records its own outcome in pendingRequestId, and the two values together
 * decide when dynamic data is applied.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;

/**
 * 第一次加载接口回调
 */
class FirstLoadCallback implements ApiTool.ApiListener {

    final ProductDetailPresenter presenter;

    FirstLoadCallback(ProductDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        presenter.selectedIndex = 1;
        presenter.onProductInfoLoaded();
        // onDynamicDataLoaded runs only once both loads have succeeded, and whichever finishes
        // last triggers it; for example, if the second load has already set pendingRequestId to 1,
        // it runs here.
        if (presenter.pendingRequestId == 1) {
            presenter.onDynamicDataLoaded();
        }
    }

    @Override
    public void onFail() {
        presenter.selectedIndex = 2;
        presenter.onProductInfoFailed();
    }

    @Override
    public void onError() {
        presenter.selectedIndex = 3;
        presenter.onProductInfoFailed();
    }
}
