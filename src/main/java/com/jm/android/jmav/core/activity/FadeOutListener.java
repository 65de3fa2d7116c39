/*
 * Animation listener that, when an animation on the given view ends, cancels it, sets the view to
 * GONE and detaches the animation from the view. Start and repeat events are ignored.
 */
package com.jm.android.jmav.core.activity;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final JavActivity activity;
    final View view;

    FadeOutListener(JavActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // nothing to do
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animation.cancel();
        // GONE rather than INVISIBLE, so the faded view no longer takes up layout space.
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // nothing to do
    }
}
