/*
 * Gives the add-done, add-error and add-fail callbacks empty bodies, so subclasses override only
 * the results they care about.
 */
package com.jm.android.selrelor.detail.product.callback;

import com.selrelor.addcart.listeners.AddCartListener;

/**
 * 购物车的监听事件回调
 *
 */

public abstract class CartListenerAdapter implements AddCartListener {

    @Override
    public void onAddDone() {
    }

    @Override
    public void onAddError() {
    }

    @Override
    public void onAddFail() {
    }

}
