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
        // 1 is ACTION_UP and 0 is ACTION_DOWN. Both hide the keyboard, and every path returns
        // false so the touch continues to the view.
        if (motionEvent.getAction() == 1) {
            HostXingDianActivity.hideKeyboard();
            return false;
        } else if (motionEvent.getAction() != 0) {
            return false;
        } else {
            HostXingDianActivity.hideKeyboard();
            return false;
        }
    }
}
