/*
 * Relays visibility changes of the question-and-answer section to the presenter: showing calls
 * onQuestionShow, and hiding calls onQuestionAction.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.detail.qstanswer.callback.VisibilityCallback;

class QuestionAnswerListener implements VisibilityCallback {
    final ProductDetailsActivity activity;

    QuestionAnswerListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        this.activity.presenter.onQuestionShow();
    }

    @Override
    public void onHide() {
        this.activity.presenter.onQuestionAction();
    }
}
