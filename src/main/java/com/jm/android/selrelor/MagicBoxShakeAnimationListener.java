package com.jm.android.selrelor;

import android.view.animation.Animation;

/**
 * Chains the box animations of a shake: when the shake ends, the down starts on the box.
 */
class MagicBoxShakeAnimationListener implements Animation.AnimationListener {
    final MagicActivity activity;
    final Animation next;

    MagicBoxShakeAnimationListener(MagicActivity activity, Animation next) {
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
