package com.jm.android.jmav.activity;

import android.view.MotionEvent;
import android.view.View;

class ProductManagerTouchListener implements View.OnTouchListener {
    final ProductManagerView view;

    ProductManagerTouchListener(final ProductManagerView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Both hide the keyboard, and every path returns
        // false so the touch continues to the view.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            HostXingDianActivity.hideKeyboard();
            return false;
        } else if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        } else {
            HostXingDianActivity.hideKeyboard();
            return false;
        }
    }
}
