package com.jm.android.selrelor;

import android.view.animation.Animation;

/**
 * The last box animation of a shake: when the box has come down it shows its resting image.
 */
class MagicDownAnimationListener implements Animation.AnimationListener {
    final MagicActivity activity;

    MagicDownAnimationListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.resetBox();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
