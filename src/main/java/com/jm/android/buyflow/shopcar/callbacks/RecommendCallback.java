/*
 * Relays the recommended-products request to the cart presenter's handler. A loaded result becomes
 * message 15, which stores it in recommendData and shows it, while failure or error becomes
 * message 14, which calls refreshRecommend.
 */
package com.jm.android.buyflow.shopcar.callbacks;

import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.network.ResultListener;

class RecommendCallback implements ResultListener {

    final ShopCarPresenter presenter;
    final ShopCarActivity activity;

    RecommendCallback(ShopCarPresenter presenter, ShopCarActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onFail(ApiResponseData data) {
        // The raw ApiResponseData is cast to RecommendProductData, so the request must deliver
        // that subtype.
        notifyRecommendFailed((RecommendProductData) data);
    }

    @Override
    public void onSuccess(ApiResponseData data) {
        notifyRecommendLoaded((RecommendProductData) data);
    }

    @Override
    public void onError(ApiError error) {
        notifyRecommendFailed(null);
    }

    public void notifyRecommendLoaded(RecommendProductData data) {
        if (!presenter.isViewAlive(data)) return;
        presenter.handler.sendMessage(presenter.handler.obtainMessage(15, data));
    }

    public void notifyRecommendFailed(RecommendProductData data) {
        // Skipped once the handler is gone or the activity is finishing; the data argument is not
        // read.
        if (presenter.handler == null || activity.isFinishing()) return;
        presenter.handler.sendEmptyMessage(14);
    }
}
