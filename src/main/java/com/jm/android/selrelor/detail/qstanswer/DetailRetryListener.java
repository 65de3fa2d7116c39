/*
 * Deletes one answer through the detail presenter when the reply delete popup confirms.
 */
package com.jm.android.selrelor.detail.qstanswer;

import com.jm.android.selrelor.detail.qstanswer.bean.AnswerItem;
import com.jm.android.selrelor.detail.qstanswer.view.ReplyDeletePopup;

class DetailRetryListener implements ReplyDeletePopup.OnDeleteListener {

    final QAnswerDetailActivity activity;
    /**
     * The answer is fixed at construction, so each popup needs its own listener instance for the
     * item it acts on.
     */
    final AnswerItem answer;

    DetailRetryListener(QAnswerDetailActivity activity, AnswerItem answer){
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public void onDelete() {
        activity.presenter.deleteAnswer(answer);
    }

}
