/*
 * Passes the text from a string callback straight to the list presenter's openQuestion, with no
 * check for null or empty.
 */
package com.jm.android.selrelor.detail.qstanswer;

import com.jm.android.selrelor.detail.qstanswer.callback.StringCallback;

class ListSearchListener implements StringCallback {

    final QAnswerListActivity activity;

    ListSearchListener(QAnswerListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onText(String result) {
        activity.presenter.openQuestion(result);
    }

}
