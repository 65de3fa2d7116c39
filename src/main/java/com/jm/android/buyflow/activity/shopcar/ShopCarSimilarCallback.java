/*
 * Receives the similar-goods reply for ShopCarSimilarActivity. Whatever the outcome, loading then
 * ends: progress is dismissed and, when the pull list exists, pull-down is re-enabled and the
 * refresh is completed. Success binds the data unless the activity is finishing. Failure toasts
 * the generic request-failed text. An error shows the empty view when no list adapter is set yet,
 * then toasts the error message.
 */
package com.jm.android.buyflow.activity.shopcar;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.SimilarGoodsListData;
import com.jm.android.buyflow.network.ResultListener;

class ShopCarSimilarCallback implements ResultListener {
    final ShopCarSimilarActivity activity;

    ShopCarSimilarCallback(ShopCarSimilarActivity shopCarSimilarActivity) {
        this.activity = shopCarSimilarActivity;
    }

    @Override
    public void onFail(ApiResponseData apiResponseData) {
        onDataFailed((SimilarGoodsListData) apiResponseData);
    }

    @Override
    public void onSuccess(ApiResponseData apiResponseData) {
        onDataReceived((SimilarGoodsListData) apiResponseData);
    }

    public void onDataReceived(SimilarGoodsListData similarGoodsListData) {
        // Binding is skipped once the activity is finishing, but loading is still ended.
        if (!this.activity.isFinishing()) {
            ShopCarSimilarActivity.bindSimilarGoods(this.activity, similarGoodsListData);
        }
        finishLoading();
    }

    public void onDataFailed(SimilarGoodsListData similarGoodsListData) {
        finishLoading();
        this.activity.showToast(this.activity.getString(AppResources.StringRes.request_failed));
    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
        // The empty view appears only while nothing is bound yet, so an error during a later
        // refresh leaves the existing list on screen.
        if (this.activity.pullListView == null || this.activity.pullListView.getListView().getAdapter() == null) {
            this.activity.showEmptyView(true);
        }
        finishLoading();
        this.activity.showToast(errorInfo.message);
    }

    private void finishLoading() {
        this.activity.dismissProgress();
        // pullListView may be null, so the refresh controls are touched only when it exists.
        if (this.activity.pullListView != null) {
            this.activity.pullListView.setPullDownEnabled(true);
            this.activity.pullListView.onRefreshComplete();
        }
    }
}
