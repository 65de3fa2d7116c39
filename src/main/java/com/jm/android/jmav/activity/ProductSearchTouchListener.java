/*
 * Hides the keyboard when a finger touches down on or lifts from the search content view. It
 * returns false, so the touch is not consumed and still reaches the view's normal handling.
 */
package com.jm.android.jmav.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch callback for content view in search
 */
class ProductSearchTouchListener implements View.OnTouchListener {

    final ProductSearchView view;

    ProductSearchTouchListener(ProductSearchView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HostXingDianActivity.hideKeyboard();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            HostXingDianActivity.hideKeyboard();
        }
        return false;
    }
}
