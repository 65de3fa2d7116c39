/*
 * Receives shopping-cart data and forwards the total count, excluding expired goods, to the
 * activity as message 223.
 */
package com.jm.android.selrelor;

import android.os.Message;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.network.ResultListener;

class ShopCarDataCallback implements ResultListener {

    final SelreLorBaseActivity activity;
    ShopCarDataCallback(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiResponseData apiResponseData) {
        // Casts without checking, so a response that is not a ShowShopCarData throws
        // ClassCastException.
        handleFailure((ShowShopCarData) apiResponseData);
    }

    @Override
    public void onSuccess(ApiResponseData apiResponseData) {
        sendCartCount((ShowShopCarData) apiResponseData);
    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
    }

    public void sendCartCount(ShowShopCarData data) {
        // Nothing is sent when the activity is null or finishing, or when data is null.
        if (!(this.activity == null || this.activity.isFinishing() || data == null)) {
            int totalCount = data.getTotalCountExcludeExpiredGoods();
            Message msg = new Message();
            // The count is boxed into msg.obj; the handler must unbox it as an Integer.
            msg.obj = Integer.valueOf(totalCount);
            msg.what = 223;
            this.activity.mBaseActivityHandler.sendMessage(msg);
        }
    }

    public void handleFailure(ShowShopCarData data) {
    }
}
