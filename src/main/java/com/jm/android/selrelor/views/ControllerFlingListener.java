/*
 * Moves the image controller during a fling: each animation step adds its offset to the last touch
 * point, so translateBy sees exactly that offset as its delta.
 */
package com.jm.android.selrelor.views;

/**
 * fling时的回调
 *
 *
 */
class ControllerFlingListener implements FlingListener {

    final ImageGestureController controller;

    ControllerFlingListener(ImageGestureController controller) {
        this.controller = controller;
    }

    @Override
    public void onStep(float dX, float dY) {
        controller.translateBy(controller.currentPoint.x + dX, controller.currentPoint.y + dY);
    }

    @Override
    public void onEnd() {

    }


}
