/*
 * Forwards a loaded ad position to the presenter's handler as message 13, which calls
 * showAdPosition on the handler's thread; failures and errors are ignored.
 */
package com.jm.android.buyflow.shopcar.callbacks;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.network.ResultListener;

class EtAdCallback implements ResultListener<ApiResponseData<EtAdPosition>> {

    final ShopCarPresenter presenter;

    EtAdCallback(ShopCarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponseData<EtAdPosition> result) {
        // A missing body or data is dropped, so message 13 never carries null from this callback.
        if (result == null || result.data == null) return;
        presenter.handler.sendMessage(presenter.handler.obtainMessage(13, result.data));
    }

    @Override
    public void onFail(ApiResponseData<EtAdPosition> result) {
    }

    @Override
    public void onError(ApiError error) {
    }
}
