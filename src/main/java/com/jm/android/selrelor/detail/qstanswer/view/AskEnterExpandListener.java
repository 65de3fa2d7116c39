package com.jm.android.selrelor.detail.qstanswer.view;

import android.animation.Animator;
import android.view.View;

class AskEnterExpandListener implements Animator.AnimatorListener {
    final QstAnswerAskEnterView view;
    AskEnterExpandListener(QstAnswerAskEnterView view) {
        this.view = view;
    }

    /**
     * The tip shows and the button hides at the start of the expand. animating stays true until the
     * animation ends or is cancelled.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        view.askTipButton.setVisibility(View.VISIBLE);
        view.askForOthersButton.setVisibility(View.GONE);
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
