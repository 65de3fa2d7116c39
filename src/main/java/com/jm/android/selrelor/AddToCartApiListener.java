/*
 * Handles the response of the cart add request for a combination entity and reports it to the
 * activity. onSuccess decides between success and failure from addToShopCarHandler.result and
 * posts message 1 or 6. onFail and onError build an error message from the response code and post
 * message 5. Each path that posts also sends a timed add_to_cart event when the entity has an
 * eyeEvent, with the caller's suffix appended to the parameters.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.statistics.StatSender;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class AddToCartApiListener implements ApiRequest.ApiWithParamListener {

    final SelreLorBaseActivity activity;
    final CombinationEntity entity;
    final String items;
    final String suffix;

    AddToCartApiListener(SelreLorBaseActivity activity, CombinationEntity entity, String items, String suffix) {
        this.activity = activity;
        this.entity = entity;
        this.items = items;
        this.suffix = suffix;
    }

    @Override
    public void onSuccess(ApiResponse2 responseWrapper) {
        SelrelorLogManager.getInstance().info("SelreLorBaseActivity","cxtest:combination checkfirst");
        // Only for a first purchase is the setup source stored in the activity's shared param map,
        // under the key setup_source.
        if(AppPreferences.getInstance(this.activity.mContext).isFirstBuy()) {
            SelrelorLogManager.getInstance().info("SelreLorBaseActivity","cxtest:source code base"+AppPreferences.getInstance(this.activity.mContext).getSetupSource());
            this.activity.param.put("setup_source",AppPreferences.getInstance(this.activity.mContext).getSetupSource());
        }
        // The pre-sell flag and message are copied on every successful response, whatever the
        // result code turns out to be.
        this.activity.addToShopCarHandler.isPreSell = this.entity.isPreSell;
        this.activity.m_sMessage = this.activity.addToShopCarHandler.message;
        // Only a result of exactly 1 counts as success. Any other value, including 0, takes the
        // failure path, even though the request itself completed.
        if (this.activity.addToShopCarHandler.result == 1) {
            this.activity.cart_total_quantity = this.activity.addToShopCarHandler.cart_total_quantity;
            this.activity.mBaseActivityHandler.sendEmptyMessage(1);
            if (this.entity.eyeEvent != null) {
                // The suffix is appended verbatim after the label: with suffix "&s=1", the string
                // ends in "&result=" plus the label plus "&s=1".
                StatUtils.sendTimedEvent2("add_to_cart", this.entity.eyeEvent.page, System.currentTimeMillis(), "items=" + this.items + "&result=" + StatUtils.StatResult.SUCC.getLabel() + this.suffix, this.entity.eyeEvent.pageAttributes);
                StatUtils.trackSimple(this.activity.mContext, "易飞加入购物车总次数");
            }
        } else {
            this.activity.mBaseActivityHandler.sendEmptyMessage(6);
            if (this.entity.eyeEvent != null) {
                StatUtils.sendTimedEvent2("add_to_cart", this.entity.eyeEvent.page, System.currentTimeMillis(), "items=" + this.items + "&result=" + StatUtils.StatResult.FAIL.getLabel() + this.suffix, this.entity.eyeEvent.pageAttributes);
                StatUtils.trackSimple(this.activity.mContext, "易飞加入购物车总次数");
            }
        }
    }

    @Override
    public void onFail(ApiResponse2 responseWrapper) {
        // A null response is ignored completely: no message is set or posted and no event is
        // tracked.
        if (responseWrapper != null) {
            // The error text is built from the response code, with a StatSender tagged with the
            // cart/add.json path and the same code.
            this.activity.m_sMessage = NetworkRequest.buildErrorMessage(responseWrapper.getCode(), new StatSender(this.activity, responseWrapper.getCode(), "cart/add.json"));
            this.activity.mBaseActivityHandler.sendEmptyMessage(5);
            if (this.entity.eyeEvent != null) {
                StatUtils.sendTimedEvent2("add_to_cart", this.entity.eyeEvent.page, System.currentTimeMillis(), "items=" + this.items + "&result=" + StatUtils.StatResult.ERORR.getLabel() + this.suffix, this.entity.eyeEvent.pageAttributes);
                StatUtils.trackSimple(this.activity.mContext, "易飞加入购物车总次数");
            }
        }
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        // Same handling as onFail, but the code comes from the JMError. A null error likewise
        // posts nothing.
        if (error != null) {
            this.activity.m_sMessage = NetworkRequest.buildErrorMessage(error.getCode(), new StatSender(this.activity, error.getCode(), "cart/add.json"));
            this.activity.mBaseActivityHandler.sendEmptyMessage(5);
            if (this.entity.eyeEvent != null) {
                StatUtils.sendTimedEvent2("add_to_cart", this.entity.eyeEvent.page, System.currentTimeMillis(), "items=" + this.items + "&result=" + StatUtils.StatResult.ERORR.getLabel() + this.suffix, this.entity.eyeEvent.pageAttributes);
                StatUtils.trackSimple(this.activity.mContext, "易飞加入购物车总次数");
            }
        }
    }
}
