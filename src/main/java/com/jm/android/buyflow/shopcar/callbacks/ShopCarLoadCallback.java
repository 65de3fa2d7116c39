/*
 * Delivers the result of the initial cart load to the presenter's handler. Success posts message
 * 3, which stores the data in fetchedData and then either refreshes the cart or, for subCode 302,
 * re-requests the list. Failure posts 2 and error posts 1, both flagged so the view's transient
 * state is cleared.
 */
package com.jm.android.buyflow.shopcar.callbacks;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.network.ResultListener;

class ShopCarLoadCallback implements ResultListener {

    final ShopCarPresenter presenter;

    ShopCarLoadCallback(ShopCarPresenter presenter) {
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
        // Only errors that checkResponse accepts reach the user; the rest are dropped silently.
        if (presenter.checkResponse(error)) {
            presenter.handler.sendMessage(presenter.handler.obtainMessage(1, new ShopCarPresenter.KeyValue2(error.message, true)));
        }
    }

    public void notifyLoaded(ShowShopCarData data) {
        if (!presenter.isViewAlive(data)) return;
        presenter.handler.sendMessage(presenter.handler.obtainMessage(3, data));
    }

    public void notifyFailed(ShowShopCarData data) {
        if (!presenter.isViewAlive(data)) return;
        String message = data.getMessage();
        presenter.handler.sendMessage(presenter.handler.obtainMessage(2, new ShopCarPresenter.KeyValue2(message, true)));
    }
}
