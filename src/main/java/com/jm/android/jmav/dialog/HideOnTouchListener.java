/*
 * Hides the coupon dialog's hint text on a touch down while that hint is visible; any other touch
 * leaves it unchanged.
 */
package com.jm.android.jmav.dialog;

import android.view.MotionEvent;
import android.view.View;

class HideOnTouchListener implements View.OnTouchListener {
    final CashCouponDialog popup;

    HideOnTouchListener(CashCouponDialog popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (popup.hintText.getVisibility() == View.VISIBLE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                popup.hintText.setVisibility(View.GONE);
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
