/*
 * Closes the question activity when run, so it can be posted to run later.
 */
package com.jm.android.selrelor.detail.qstanswer;

class FinishRunnable implements Runnable {

    final QAnswerQustActivity activity;

    FinishRunnable(QAnswerQustActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }

}
