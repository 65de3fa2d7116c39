/*
 * Passes the outcome of an add-to-cart operation on to a SelreLorBaseActivity. Each callback
 * writes its results into the activity's shared fields, then posts an empty message to
 * mBaseActivityHandler: what 1 on success, 6 on failure and 5 for a plain text message.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.buy.AddCartLogic;
import com.jm.android.selrelor.handler.AddToShopCarHandler;

class AddCartCallback implements AddCartLogic.CartCallback {

    final SelreLorBaseActivity activity;
    AddCartCallback(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartSuccess(AddToShopCarHandler handler) {
        this.activity.m_sMessage = handler.message;
        this.activity.cart_total_quantity = handler.cart_total_quantity;
        this.activity.addToShopCarHandler = handler;
        // The fields are assigned before posting, so when the handler processes message 1 it reads
        // this handler's message and cart total.
        this.activity.mBaseActivityHandler.sendEmptyMessage(1);
    }

    @Override
    public void onCartFailure(AddToShopCarHandler handler) {
        this.activity.addToShopCarHandler = handler;
        this.activity.m_sMessage = handler.message;
        this.activity.mBaseActivityHandler.sendEmptyMessage(6);
    }

    @Override
    public void onCartMessage(String msg) {
        this.activity.m_sMessage = msg;
        this.activity.mBaseActivityHandler.sendEmptyMessage(5);
    }
}
