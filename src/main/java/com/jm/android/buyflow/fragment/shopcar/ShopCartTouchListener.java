/*
 * Touch listener that clears the fragment's three pending scroll flags on every touch event and
 * returns false, so the event is not consumed and the view still handles it.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.view.MotionEvent;
import android.view.View;

class ShopCartTouchListener implements View.OnTouchListener {
    final ShopCartFragment fragment;

    ShopCartTouchListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.mScrollDownPending = false;
        this.fragment.mScrollUpPending = false;
        this.fragment.mScrollAlignPending = false;
        return false;
    }
}
