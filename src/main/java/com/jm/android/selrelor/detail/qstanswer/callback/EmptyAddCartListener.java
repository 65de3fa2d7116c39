/*
 * Abstract AddCartListener with empty onAddDone and onAddFail, so subclasses override only what
 * they need.
 */
package com.jm.android.selrelor.detail.qstanswer.callback;

import com.selrelor.addcart.listeners.AddCartListener;

/**
 * 加购回调的默认空实现
 */
public abstract class EmptyAddCartListener implements AddCartListener {

    @Override
    public void onAddDone() {

    }

    @Override
    public void onAddFail() {

    }
}
