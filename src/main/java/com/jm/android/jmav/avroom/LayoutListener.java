/*
 * Starts the overlay animation once, after starRecommendView's first global layout. It removes
 * itself first, so later layouts do not replay the animation.
 */
package com.jm.android.jmav.avroom;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AvRoomOverlay callback;

    LayoutListener(AvRoomOverlay overlay) {
        this.callback = overlay;
    }

    @Override
    public void onGlobalLayout() {
        this.callback.starRecommendView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.callback.playAnimation();
    }

}
