package com.jm.android.selrelor.detail.qstanswer.view;

import android.animation.Animator;
import android.view.View;

class AskEnterCollapseListener implements Animator.AnimatorListener {
    final QstAnswerAskEnterView view;
    AskEnterCollapseListener(QstAnswerAskEnterView view) {
        this.view = view;
    }

    /**
     * This mirrors expand: the tip hides and the button shows at the start. animating is held for the
     * whole collapse.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        view.askTipButton.setVisibility(View.GONE);
        view.askForOthersButton.setVisibility(View.VISIBLE);
        view.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
