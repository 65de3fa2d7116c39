/*
 * Supplies empty defaults for the add-done and add-fail callbacks of AddCartListener, so
 * subclasses override only what they need.
 */
package com.jm.android.selrelor.detail.qstanswer.callback;

import com.selrelor.addcart.listeners.AddCartListener;

/**
 * 加入购物车库回调的adapter(适配器)
 */
public abstract class AddCartAdapter implements AddCartListener {

    @Override
    public void onAddDone() {
    }

    @Override
    public void onAddFail() {
    }
}
