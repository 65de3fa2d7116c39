/*
 * Handles the reply to the gift list request for ShopCarGiftListActivity, and every path first
 * dismisses the progress indicator. A reply with data is stored in the activity's giftsBean before
 * showGifts is called. Errors toast the error message, while failures and successes without data
 * toast the generic request-failed text.
 */
package com.jm.android.buyflow.activity.shopcar;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.GiftsBean;
import com.jm.android.buyflow.network.ResultListener;

class ShopCarGiftsCallback implements ResultListener<ApiResponseData<GiftsBean>> {
    final ShopCarGiftListActivity activity;

    ShopCarGiftsCallback(ShopCarGiftListActivity shopCarGiftListActivity) {
        this.activity = shopCarGiftListActivity;
    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
        this.activity.dismissProgress();
        this.activity.showToast(errorInfo.message);
    }

    @Override
    public void onSuccess(ApiResponseData<GiftsBean> apiResponseData) {
        this.activity.dismissProgress();
        if (apiResponseData == null || apiResponseData.data == null) {
            // A success with no body is handled as a failure, so the user sees the request-failed
            // toast.
            onFail(apiResponseData);
            return;
        }
        this.activity.giftsBean = apiResponseData.data;
        this.activity.showGifts();
    }

    @Override
    public void onFail(ApiResponseData<GiftsBean> apiResponseData) {
        this.activity.dismissProgress();
        this.activity.showToast(this.activity.getString(AppResources.StringRes.request_failed));
    }
}
