/*
 * Hides a QstAnswerReplyView's blankView once the animation ends; the start, cancel and repeat
 * callbacks are empty.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.animation.Animator;
import android.view.View;

class ReplyHideAnimatorListener implements Animator.AnimatorListener {

    final QstAnswerReplyView view;

    ReplyHideAnimatorListener(QstAnswerReplyView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE also frees blankView's layout space, and because Animator.cancel calls
        // onAnimationEnd too, a cancelled animation hides it as well.
        view.blankView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
