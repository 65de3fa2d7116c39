/*
 * Passes a submission from the reply view to the detail presenter's submitQuestion.
 */
package com.jm.android.selrelor.detail.qstanswer;

import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerReplyView;

class DetailReplyListener implements QstAnswerReplyView.ReplyListener {

    final QAnswerDetailActivity activity;

    DetailReplyListener(QAnswerDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSubmit(boolean b, String s) {
        // The view supplies the flag first and the string second, the same order submitQuestion
        // takes.
        activity.presenter.submitQuestion(b, s);
    }

}
