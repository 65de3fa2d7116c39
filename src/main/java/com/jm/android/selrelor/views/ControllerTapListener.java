/*
 * Turns tap gestures into controller actions: a double tap starts the zoom animation, and a
 * confirmed single tap calls the controller's click listener with the image view.
 */
package com.jm.android.selrelor.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ControllerTapListener extends GestureDetector.SimpleOnGestureListener {

    final ImageGestureController controller;
    final GestureImageView imageView;

    ControllerTapListener(ImageGestureController controller, GestureImageView imageView) {
        this.controller = controller;
        this.imageView = imageView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        controller.doubleTapZoom(e);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // While a zoom animation runs, single taps are left unconsumed and no click fires.
        if (controller.animating) {
            return false;
        }
        if (controller.clickListener != null) {
            controller.clickListener.onClick(imageView);
            return true;
        }
        return false;
    }
}
