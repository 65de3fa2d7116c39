/*
 * Handles the API response for adding a combination entity. It copies results from the activity's
 * handler objects into shared activity fields, then posts message 10 on success or 11 on fail or
 * error. Each callback first checks isHandlerValid on mBaseActivityHandler, so nothing is posted
 * or tracked when that check fails. When the entity carries an eyeEvent, it also sends a timed
 * add_to_cart event with the item list and a result label, plus a simple counter event.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.http.ApiResponse2;

class AddCombinationWishListener implements ApiRequest.ApiWithParamListener {

    final SelreLorBaseActivity activity;
    final CombinationEntity entity;
    final String items;
    AddCombinationWishListener(SelreLorBaseActivity activity, CombinationEntity entity, String items) {
        this.activity = activity;
        this.entity = entity;
        this.items = items;
    }

    @Override
    public void onSuccess(ApiResponse2 responseWrapper) {
        if (this.activity.isHandlerValid(this.activity.mBaseActivityHandler)) {
            // The message is read from addWishDealHandler, but the pre-sell flag and cart total go
            // through addToShopCarHandler, so both objects must be non-null when this runs.
            this.activity.m_sMessage = this.activity.addWishDealHandler.message;
            this.activity.addToShopCarHandler.isPreSell = this.entity.isPreSell;
            this.activity.cart_total_quantity = this.activity.addToShopCarHandler.cart_total_quantity;
            this.activity.mBaseActivityHandler.sendEmptyMessage(10);
            if (this.entity.eyeEvent != null) {
                // For example, items "x" yields the parameter string "items=x&result=" followed by
                // the SUCC label.
                StatUtils.sendTimedEvent2("add_to_cart", this.entity.eyeEvent.page, System.currentTimeMillis(), "items=" + this.items + "&result=" + StatUtils.StatResult.SUCC.getLabel(), this.entity.eyeEvent.pageAttributes);
                StatUtils.trackSimple(this.activity.mContext, "易飞加入购物车总次数");
            }
        }
    }

    @Override
    public void onFail(ApiResponse2 responseWrapper) {
        if (this.activity.isHandlerValid(this.activity.mBaseActivityHandler)) {
            this.activity.m_sMessage = this.activity.addWishDealHandler.message;
            this.activity.mBaseActivityHandler.sendEmptyMessage(11);
            if (this.entity.eyeEvent != null) {
                StatUtils.sendTimedEvent2("add_to_cart", this.entity.eyeEvent.page, System.currentTimeMillis(), "items=" + this.items + "&result=" + StatUtils.StatResult.FAIL.getLabel(), this.entity.eyeEvent.pageAttributes);
                StatUtils.trackSimple(this.activity.mContext, "易飞加入购物车总次数");
            }
        }
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (this.activity.isHandlerValid(this.activity.mBaseActivityHandler)) {
            // Matches onFail except that the tracked result label is ERORR instead of FAIL.
            this.activity.m_sMessage = this.activity.addWishDealHandler.message;
            this.activity.mBaseActivityHandler.sendEmptyMessage(11);
            if (this.entity.eyeEvent != null) {
                StatUtils.sendTimedEvent2("add_to_cart", this.entity.eyeEvent.page, System.currentTimeMillis(), "items=" + this.items + "&result=" + StatUtils.StatResult.ERORR.getLabel(), this.entity.eyeEvent.pageAttributes);
                StatUtils.trackSimple(this.activity.mContext, "易飞加入购物车总次数");
            }
        }
    }
}
