/*
 * Stores the cart count from a cart response. On success, it takes the count of goods that are not
 * expired and saves it through CommonUtils2. Failure goes to handleFailure, and error callbacks do
 * nothing. Both onSuccess and onFail cast the response to ShowShopCarData, so this listener fits
 * only requests whose response is that type.
 */
package com.jm.android.buyflow;

import android.content.Context;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.selrelor.baselib.util.CommonUtils2;

class ShopcarUpdateCallback implements ResultListener {

    final Context context;

    final BuyFlowPipeImpl pipe;

    ShopcarUpdateCallback(BuyFlowPipeImpl pipe, Context context) {

        this.pipe = pipe;
        this.context = context;
    }

    @Override
    public void onFail(ApiResponseData apiResponseData) {

        // The cast throws ClassCastException if a failure delivers any other ApiResponseData
        // subtype.
        handleFailure((ShowShopCarData) apiResponseData);
    }

    @Override
    public void onSuccess(ApiResponseData apiResponseData) {

        updateCartBadge((ShowShopCarData) apiResponseData);
    }

    @Override
    public void onError(ApiError error) {

    }

    public void updateCartBadge(ShowShopCarData showShopCarData) {

        // Expired goods are left out of the count that gets saved.
        int totalCountExcludeExpiredGoods = showShopCarData.getTotalCountExcludeExpiredGoods();
        CommonUtils2.saveShopCartNum(context, totalCountExcludeExpiredGoods);
    }

    public void handleFailure(ShowShopCarData apiResponseData) {

    }
}
