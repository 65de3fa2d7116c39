/*
 * Applies zoom animation frames to the image controller and drops any frame whose scale lies
 * outside the controller's min and max. On finish it clears the animating flag, so touches are
 * accepted again, and runs the touch-up settling.
 */
package com.jm.android.selrelor.views;

/**
 *
 * 控制组建缩放动画的监听者
 *
 */
class ControllerScaleListener implements GestureAnimationListener {

    final ImageGestureController controller;

    ControllerScaleListener(ImageGestureController controller) {
        this.controller = controller;
    }


    @Override
    public void onTransform(float scale, float targetX, float targetY) {
        if (scale <= controller.maxScale && scale >= controller.minScale) {
            controller.scaleAt(scale, targetX, targetY);
        }
    }

    @Override
    public void onFinish() {
        controller.animating = false;
        controller.onTouchUp();
    }
}
