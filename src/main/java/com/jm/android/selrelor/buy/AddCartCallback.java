/*
 * Records each cart outcome on AddCartLogic, notifies its callback with a code, then posts the
 * same code to mainHandler: 1 success, 2 failure, 3 message only. pendingMessage is set before
 * posting so AddCartResultHandler can read it when the message is handled; on success
 * shopCarHandler is rebuilt from the logic via toShopCarHandler.
 */
package com.jm.android.selrelor.buy;

import com.jm.android.selrelor.handler.AddToShopCarHandler;

class AddCartCallback implements AddCartLogic.CartCallback {

    private final AddCartLogic logic;

    AddCartCallback( final AddCartLogic logic ) {
        this.logic = logic;
    }

    @Override
    public void onCartSuccess( AddToShopCarHandler handler ) {
        this.logic.pendingMessage = this.logic.response.message_display;
        this.logic.shopCarHandler = this.logic.toShopCarHandler();
        this.logic.notifyCallback(1);
        this.logic.mainHandler.sendEmptyMessage(1);
    }

    @Override
    public void onCartFailure( AddToShopCarHandler handler ) {
        this.logic.pendingMessage = this.logic.shopCarHandler.message;
        this.logic.shopCarHandler = handler;
        this.logic.notifyCallback(2);
        this.logic.mainHandler.sendEmptyMessage(2);
    }

    @Override
    public void onCartMessage( String message ) {
        this.logic.pendingMessage = message;
        this.logic.notifyCallback(3);
        this.logic.mainHandler.sendEmptyMessage(3);
    }
}
