/*
 * Animator listener that calls clearAnimation on the view it was given once an animation ends. The
 * start, repeat and cancel callbacks do nothing, so a cancelled animation does not clear the view.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.animation.Animator;
import android.view.View;

class ClearAnimationListener implements Animator.AnimatorListener {
    final ShopCartFragment fragment;
    final View view;

    ClearAnimationListener(ShopCartFragment shopCartFragment, View view2) {
        this.fragment = shopCartFragment;
        this.view = view2;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
