/*
 * Hides the SKU guide layout when its animation ends; start, cancel and repeat do nothing. A
 * cancelled Animator also reports its end, so a cancelled animation still hides the layout.
 */
package com.jm.android.selrelor.views;

import android.animation.Animator;
import android.view.View;

class GuideAnimatorListener implements Animator.AnimatorListener {
    final SkuSelectPopView  view;

    GuideAnimatorListener(SkuSelectPopView  skuSelectPopView) {
        this.view = skuSelectPopView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.guideAndChoiceSkuLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
