/*
 * Handles a cart request whose UI response depends on showError, which is fixed at construction.
 * Success posts 7 or 6, and both pass the data to applyData with that flag. Failure posts 11 or 10
 * and error posts 9 or 8, which lead to a dialog or toast and then selectAll(false, showError),
 * after which the presenter's onStart is called directly.
 */
package com.jm.android.buyflow.shopcar.callbacks;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.network.ResultListener;

class ShopCarFlaggedCallback implements ResultListener {

    final ShopCarPresenter presenter;
    final boolean showError;

    ShopCarFlaggedCallback(ShopCarPresenter presenter, boolean showError) {
        this.presenter = presenter;
        this.showError = showError;
    }

    @Override
    public void onFail(ApiResponseData data) {
        notifyFailed((ShowShopCarData) data);
    }

    @Override
    public void onSuccess(ApiResponseData data) {
        notifyLoaded((ShowShopCarData) data);
    }

    public void notifyLoaded(ShowShopCarData data) {
        if (!presenter.isViewAlive(data)) return;
        presenter.handler.sendMessage(presenter.handler.obtainMessage(showError ? 7 : 6, data));
    }

    public void notifyFailed(ShowShopCarData data) {
        if (!presenter.isViewAlive(data)) return;
        if (showError) {
            // With the flag set, the message travels inside a KeyValue2; otherwise it is the bare
            // String that case 10 casts.
            presenter.handler.sendMessage(presenter.handler.obtainMessage(11, new ShopCarPresenter.KeyValue2(data.message, showError)));
        } else {
            presenter.handler.sendMessage(presenter.handler.obtainMessage(10, data.message));
        }
        presenter.onStart();
    }

    @Override
    public void onError(ApiError error) {
        if (!presenter.checkResponse(error)) return;
        if (showError) {
            presenter.handler.sendMessage(presenter.handler.obtainMessage(9, new ShopCarPresenter.KeyValue2(error.message, showError)));
        } else {
            presenter.handler.sendMessage(presenter.handler.obtainMessage(8, error.message));
        }
        presenter.onStart();
    }
}
