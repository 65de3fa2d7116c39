/*
 * Gesture callbacks for a RippleView: single taps are consumed without any action, while a long
 * press starts the ripple from the press event and then dispatches a click with true.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Starts the ripple and dispatches a click on long press.
 */
class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RippleView rippleView;

    RippleGestureListener(RippleView view) {
        this.rippleView = view;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Returning true marks the tap as handled.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        rippleView.animateRipple(event);
        rippleView.dispatchClick(true);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }
}
