package com.jm.android.selrelor;

import android.view.animation.Animation;

/**
 * The "shake me" wobble a tap on the box plays: when it ends the box is free again, so the next
 * shake of the phone is taken.
 */
class MagicShakeAnimationListener implements Animation.AnimationListener {
    final MagicActivity activity;

    MagicShakeAnimationListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MagicActivity.shakeEnabled = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
