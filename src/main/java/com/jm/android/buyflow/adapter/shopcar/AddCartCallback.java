/*
 * Relays add-to-cart results back to the shopping-cart screen; only a successful add does
 * anything, by asking the activity behind the holder's context to refresh the cart.
 */
package com.jm.android.buyflow.adapter.shopcar;

import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.selrelor.addcart.listeners.AddCartListener;

/**
 * 加入购物车回调
 * @see CartGoodsHolder
 */
class AddCartCallback implements AddCartListener {
    final CartGoodsHolder adapter;

    AddCartCallback(CartGoodsHolder adapter) {
        this.adapter = adapter;
    }

    /**
     * The holder's context must be a ShopCarActivity that its reference still holds, or the cast
     * and call fail.
     */
    @Override
    public void onAddSucc(int position) {
        ((ShopCarActivity) adapter.contextRef.get()).refreshCart();
    }

    @Override
    public void onAddFail() {

    }

    @Override
    public void onAddError() {

    }

    @Override
    public void onAddDone() {

    }
}
