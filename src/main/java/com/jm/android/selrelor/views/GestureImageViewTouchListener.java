/*
 * Routes touches on a GestureImageView first to an optional custom listener and then to the view's
 * gesture listener. The custom listener's return value is ignored, so only the gesture listener
 * decides whether the event is consumed.
 */
package com.jm.android.selrelor.views;

import android.view.MotionEvent;
import android.view.View;

class GestureImageViewTouchListener implements View.OnTouchListener {

    final GestureImageView imageView;

    GestureImageViewTouchListener(GestureImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.customTouchListener != null) {
            imageView.customTouchListener.onTouch(v, event);
        }
        return imageView.gestureTouchListener.onTouch(v, event);
    }
}
