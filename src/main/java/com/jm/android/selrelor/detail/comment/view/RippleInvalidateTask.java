/*
 * Runnable that invalidates a RippleView so it redraws; posting it defers the redraw.
 */
package com.jm.android.selrelor.detail.comment.view;

/**
 * Redraws the ripple view.
 */
class RippleInvalidateTask implements Runnable {
    final RippleView rippleView;

    RippleInvalidateTask(RippleView view) {
        this.rippleView = view;
    }

    @Override
    public void run() {
        rippleView.invalidate();
    }
}
