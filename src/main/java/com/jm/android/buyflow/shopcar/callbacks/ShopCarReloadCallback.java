/*
 * Delivers the result of a cart reload to the presenter's handler. It mirrors the initial-load
 * callback, except that success posts message 5. That case also stores fetchedData, re-requests
 * the list on subCode 302, and otherwise hides progress and refreshes the cart.
 */
package com.jm.android.buyflow.shopcar.callbacks;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.network.ResultListener;

class ShopCarReloadCallback implements ResultListener {

    final ShopCarPresenter presenter;

    ShopCarReloadCallback(ShopCarPresenter presenter) {
        this.presenter = presenter;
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
        if (!presenter.isViewAlive(data)) return;
        presenter.handler.sendMessage(presenter.handler.obtainMessage(5, data));
    }

    public void notifyFailed(ShowShopCarData data) {
        if (!presenter.isViewAlive(data)) return;
        // Failure messages go out flagged, so the handler clears the view's transient state and
        // falls back to the default error text when the message is empty.
        String message = data.getMessage();
        presenter.handler.sendMessage(presenter.handler.obtainMessage(2, new ShopCarPresenter.KeyValue2(message, true)));
    }
}
