/*
 * Finishes an animation on a QstAnswerAddCartView: only the end callback acts, hiding startView,
 * showing imageView and then calling shakeView, while start, cancel and repeat do nothing.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.animation.Animator;
import android.view.View;

class AddCartAnimatorListener implements Animator.AnimatorListener {
    final QstAnswerAddCartView view;
    AddCartAnimatorListener(QstAnswerAddCartView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator.cancel also delivers onAnimationEnd, so a cancelled animation still makes this
        // swap.
        view.startView.setVisibility(View.GONE);
        view.imageView.setVisibility(View.VISIBLE);
        view.shakeView();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
