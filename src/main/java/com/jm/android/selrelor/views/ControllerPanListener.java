/*
 * Forwards each position produced by the animation it listens to straight to the image view,
 * setting the position before the redraw so the frame shows the new place.
 */
package com.jm.android.selrelor.views;

class ControllerPanListener implements PositionListener {

    final ImageGestureController controller;
    final GestureImageView imageView;

    ControllerPanListener(ImageGestureController controller, GestureImageView imageView) {
        this.controller = controller;
        this.imageView = imageView;
    }

    @Override
    public void onPositionChanged(float toX, float toY) {
        imageView.setPosition(toX, toY);
        imageView.redraw();
    }
}
