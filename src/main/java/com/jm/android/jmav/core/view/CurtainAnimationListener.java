/*
 * Hides the layout's curtain view when its animation ends, then clears the animation so the
 * finished animation no longer stays on the view. Start and repeat events do nothing.
 */
package com.jm.android.jmav.core.view;

import android.view.View;
import android.view.animation.Animation;

class CurtainAnimationListener implements Animation.AnimationListener {

    final JavLayout layout;

    CurtainAnimationListener(JavLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.layout.curtainView.setVisibility(View.GONE);
        this.layout.curtainView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
