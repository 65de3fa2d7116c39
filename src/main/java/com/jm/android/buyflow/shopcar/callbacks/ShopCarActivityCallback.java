/*
 * Receives the cart-list reload started from the cart activity and hands it to the presenter's
 * handler. Success posts message 4, whose handling also saves the selection preferences before
 * refreshing the cart. Failure and error post messages 2 and 1 with the flag set, so the view's
 * transient state is cleared before a dialog or toast.
 */
package com.jm.android.buyflow.shopcar.callbacks;

import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.network.ResultListener;

class ShopCarActivityCallback implements ResultListener {

    final ShopCarPresenter presenter;
    final ShopCarActivity activity;

    ShopCarActivityCallback(ShopCarPresenter presenter, ShopCarActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onFail(ApiResponseData data) {
        notifyFailed((ShowShopCarData) data);
    }

    @Override
    public void onSuccess(ApiResponseData data) {
        notifyLoaded((ShowShopCarData) data);
    }

    @Override
    public void onError(ApiError error) {
        if (presenter.checkResponse(error)) {
            presenter.handler.sendMessage(presenter.handler.obtainMessage(1, new ShopCarPresenter.KeyValue2(error.message, true)));
        }
    }

    public void notifyLoaded(ShowShopCarData data) {
        // Unlike the other cart loaders, this one also checks that the handler exists and that the
        // activity is not finishing before posting.
        if (!presenter.isViewAlive(data) || presenter.handler == null || activity.isFinishing()) return;
        presenter.handler.sendMessage(presenter.handler.obtainMessage(4, data));
    }

    public void notifyFailed(ShowShopCarData data) {
        if (!presenter.isViewAlive(data)) return;
        String message = data.getMessage();
        presenter.handler.sendMessage(presenter.handler.obtainMessage(2, new ShopCarPresenter.KeyValue2(message, true)));
    }
}
