package com.jm.android.selrelor;

import android.view.animation.Animation;

/**
 * Chains the box animations of a shake: when the rise ends, the shake starts on the box.
 */
class MagicRiseAnimationListener implements Animation.AnimationListener {
    final MagicActivity activity;
    final Animation next;

    MagicRiseAnimationListener(MagicActivity activity, Animation next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.boxImage.startAnimation(next);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
