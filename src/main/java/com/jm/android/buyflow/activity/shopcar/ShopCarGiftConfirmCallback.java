/*
 * Handles the reply to a gift-confirm request for ShopCarGiftListActivity. Every outcome first
 * dismisses the progress indicator. A successful reply that carries data shows its tip when
 * non-empty, then reloads the gift list when refresh is 1 and finishes the activity otherwise.
 * onError, onFail and a success without data all end in showError.
 */
package com.jm.android.buyflow.activity.shopcar;

import android.text.TextUtils;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.GiftConfirmBean;
import com.jm.android.buyflow.network.ResultListener;

class ShopCarGiftConfirmCallback implements ResultListener<ApiResponseData<GiftConfirmBean>> {
    final ShopCarGiftListActivity activity;

    ShopCarGiftConfirmCallback(ShopCarGiftListActivity shopCarGiftListActivity) {
        this.activity = shopCarGiftListActivity;
    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
        // The error info is discarded, and passing null makes showError fall back to the generic
        // request-failed text.
        onFail(null);
    }

    @Override
    public void onFail(ApiResponseData<GiftConfirmBean> apiResponseData) {
        this.activity.dismissProgress();
        showError(apiResponseData);
    }

    @Override
    public void onSuccess(ApiResponseData<GiftConfirmBean> apiResponseData) {
        this.activity.dismissProgress();
        if (apiResponseData == null || apiResponseData.data == null) {
            showError(apiResponseData);
            return;
        }
        GiftConfirmBean giftConfirmBean = apiResponseData.data;
        if (!TextUtils.isEmpty(giftConfirmBean.tip)) {
            this.activity.showToast(giftConfirmBean.tip);
        }
        // Any refresh value other than 1, including 0, closes the screen instead of reloading.
        if (giftConfirmBean.refresh == 1) {
            this.activity.reloadGifts();
        } else {
            this.activity.finish();
        }
    }

    /**
     * Prefers the server's tip over the generic request-failed text, so a failed reply that still
     * carries a non-empty tip shows that tip.
     */
    private void showError(ApiResponseData<GiftConfirmBean> apiResponseData) {
        String string = this.activity.getString(AppResources.StringRes.request_failed);
        if (!(apiResponseData == null || apiResponseData.data == null)) {
            GiftConfirmBean giftConfirmBean = apiResponseData.data;
            if (!TextUtils.isEmpty(giftConfirmBean.tip)) {
                string = giftConfirmBean.tip;
            }
        }
        this.activity.showToast(string);
    }
}
