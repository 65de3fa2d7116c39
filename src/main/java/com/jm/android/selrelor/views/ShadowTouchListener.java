/*
 * Consumes every touch on the view it is attached to, so nothing below receives it, and hides the
 * shadow view when a touch is released.
 */
package com.jm.android.selrelor.views;

import android.view.MotionEvent;
import android.view.View;

class ShadowTouchListener implements View.OnTouchListener {
    final ShadowView shadowView;

    ShadowTouchListener(ShadowView view) {
        this.shadowView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            shadowView.setVisibility(View.GONE);
        }
        return true;
    }
}
