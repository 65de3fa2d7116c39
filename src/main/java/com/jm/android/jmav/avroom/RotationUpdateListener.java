/*
 * Copies each animated value onto the view's rotation, in degrees. The animator must produce Float
 * values, or the cast fails.
 */
package com.jm.android.jmav.avroom;

import android.view.View;

class RotationUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final AvRoomOverlay callback;
    final View view;

    RotationUpdateListener(AvRoomOverlay overlay, View rotatedView) {
        this.callback = overlay;
        this.view = rotatedView;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator arg0) {
        Float value = (Float) arg0.getAnimatedValue();
        this.view.setRotation(value);
    }
}
