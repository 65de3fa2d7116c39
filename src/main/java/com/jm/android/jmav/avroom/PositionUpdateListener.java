/*
 * Moves a view along the evaluator's path on each frame. The view is placed at offsetX minus x and
 * offsetY plus y, optionally mirrored, and fades as the animation runs. Each frame also makes the
 * heart and star images visible.
 */
package com.jm.android.jmav.avroom;

import android.graphics.PointF;
import android.view.View;

class PositionUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final AvRoomOverlay callback;
    final boolean mirrored;
    final View view;
    final int offsetX;
    final int offsetY;

    PositionUpdateListener(AvRoomOverlay overlay, boolean reverse, View view, int offsetX, int offsetY) {
        this.callback = overlay;
        this.mirrored = reverse;
        this.view = view;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator arg0) {
        this.callback.heartImage.setVisibility(View.VISIBLE);
        this.callback.starImage.setVisibility(View.VISIBLE);
        PointF point = (PointF) arg0.getAnimatedValue();
        if (mirrored) {
            // mirror
            point.x = -point.x;
        }
        this.view.setX(offsetX - point.x);
        this.view.setY(offsetY + point.y);
        // Alpha falls from 1 at the start to 0 at the end of the animation.
        this.view.setAlpha(1 - arg0.getAnimatedFraction());
    }
}
