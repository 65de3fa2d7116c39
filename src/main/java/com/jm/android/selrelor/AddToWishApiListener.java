/*
 * Reports the result of adding a product to the wish list to the activity. On success it runs the
 * wish action, tracks an add_to_wish event and posts message 10. On fail or error it posts message
 * 11. Every callback does nothing unless isHandlerValid accepts mBaseActivityHandler.
 */
package com.jm.android.selrelor;

import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.WishActionHelper;
import com.jm.android.jumeisdk.http.ApiResponse2;

class AddToWishApiListener implements ApiRequest.ApiWithParamListener {

    final SelreLorBaseActivity activity;
    final ProductInfo2 productInfo;

    AddToWishApiListener(SelreLorBaseActivity activity, ProductInfo2 productInfo) {
        this.activity = activity;
        this.productInfo = productInfo;
    }

    @Override
    public void onSuccess(ApiResponse2 responseWrapper) {
        if (this.activity.isHandlerValid(this.activity.mBaseActivityHandler)) {
            // A NullPointerException from the wish action or the tracking call is swallowed, so
            // the message below is still set and posted.
            try {
                WishActionHelper.handleWishAction(this.activity, "open", this.productInfo.getStartTime());
                StatUtils.sendTimedEvent2("add_to_wish", this.activity.eagleEyeCrrentPage, System.currentTimeMillis(), "itemId=" + this.productInfo.getItemId(), this.activity.eagleEyeCrrentPageAttri);
            } catch (NullPointerException e) {
            }
            this.activity.m_sMessage = this.activity.addWishDealHandler.message;
            this.activity.mBaseActivityHandler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onFail(ApiResponse2 responseWrapper) {
        if (this.activity.isHandlerValid(this.activity.mBaseActivityHandler)) {
            String message = this.activity.addWishDealHandler.message;
            this.activity.m_sMessage = this.activity.addWishDealHandler.message;
            // On failure the message text is sent twice over: stored in m_sMessage and attached as
            // msg.obj for the handler.
            Message msg = this.activity.mBaseActivityHandler.obtainMessage(11);
            msg.obj = message;
            this.activity.mBaseActivityHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (this.activity.isHandlerValid(this.activity.mBaseActivityHandler)) {
            this.activity.m_sMessage = this.activity.addWishDealHandler.message;
            // Unlike onFail, this message carries no obj; the handler has only m_sMessage to read.
            this.activity.mBaseActivityHandler.sendMessage(this.activity.mBaseActivityHandler.obtainMessage(11));
        }
    }
}
