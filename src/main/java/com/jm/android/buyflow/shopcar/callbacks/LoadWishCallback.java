/*
 * Turns the outcome of the wish load into message 24, carrying whether loading succeeded; the
 * handler stores that flag in preferences and may re-request the cart list.
 */
package com.jm.android.buyflow.shopcar.callbacks;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.LoadWishBean;
import com.jm.android.buyflow.network.ResultListener;

class LoadWishCallback implements ResultListener<ApiResponseData<LoadWishBean>> {

    final ShopCarPresenter presenter;

    LoadWishCallback(ShopCarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponseData<LoadWishBean> result) {
        if (presenter.handler == null) return;
        // Drops any queued message 25, whose handling sets wishRequested and reloads the cart, so
        // only this result drives the next step.
        presenter.handler.removeMessages(25);
        presenter.handler.sendMessage(presenter.handler.obtainMessage(24,
                new ShopCarPresenter.KeyValue2(null, result.data == null ? false : result.data.isLoadSuccess())));
    }

    @Override
    public void onFail(ApiResponseData<LoadWishBean> result) {
        if (presenter.handler == null) return;
        presenter.handler.removeMessages(25);
        presenter.handler.sendMessage(presenter.handler.obtainMessage(24, new ShopCarPresenter.KeyValue2(null, false)));
    }

    @Override
    public void onError(ApiError error) {
        // Treated as a plain failure; onFail never reads its argument, so the null is not
        // dereferenced.
        onFail(null);
    }
}
