/*
 * Forwards reply callbacks to the detail activity: a loaded answer item opens the reply dialog,
 * and a state update passes its string and flag unchanged to submitAnswer.
 */
package com.jm.android.selrelor.detail.qstanswer;

import com.jm.android.selrelor.detail.qstanswer.bean.AnswerItem;
import com.jm.android.selrelor.detail.qstanswer.callback.ReplyCallback;

class DetailDataListener implements ReplyCallback{

    final QAnswerDetailActivity activity;

    DetailDataListener(QAnswerDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReplyLoaded(AnswerItem answerItem) {
        activity.showReplyDialog(answerItem);
    }

    @Override
    public void onStateUpdated(String s, boolean b) {
        activity.submitAnswer(s, b);
    }

}
