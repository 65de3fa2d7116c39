/*
 * Loops the overlay's heart and star animation set. Only the end callback does work: each time the
 * set finishes, it resets both images and starts the same set again. Start, cancel and repeat do
 * nothing here.
 */
package com.jm.android.jmav.avroom;

import android.view.View;

class AnimatorStateListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final AvRoomOverlay callback;

    AnimatorStateListener(AvRoomOverlay overlay) {
        this.callback = overlay;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator arg0) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0) {
        // Both images end up hidden with their alpha reset. the set is started again after a
        // 5 * 1000L start delay.
        this.callback.heartImage.setVisibility(View.INVISIBLE);
        this.callback.starImage.setVisibility(View.INVISIBLE);
        this.callback.heartImage.setAlpha(255);
        this.callback.starImage.setAlpha(255);
        this.callback.starImage.setVisibility(View.INVISIBLE);
        // The delay is stored on the shared set, so it also applies to any later start of that
        // set, not just this restart.
        this.callback.animatorSet.setStartDelay(5 * 1000L);
        this.callback.animatorSet.start();
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator arg0) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator arg0) {
    }
}
