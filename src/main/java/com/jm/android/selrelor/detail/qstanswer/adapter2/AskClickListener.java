/*
 * Sends the question id to a StringCallback when the ask/time area of a question row is tapped.
 * QuestionViewHolder attaches this listener only while answerAuth is set. A null callback makes
 * the tap a no-op.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.view.View;

import com.jm.android.selrelor.detail.qstanswer.callback.StringCallback;
import com.jm.android.selrelor.detail.qstanswer.model.Question;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AskClickListener implements View.OnClickListener {
    final QuestionViewHolder holder;
    final StringCallback listener;
    final Question item;

    AskClickListener(QuestionViewHolder holder, StringCallback listener, Question item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(listener != null) {
            // ItemClickListener and LookAllClickListener send the same id to the same callback, so
            // the receiver cannot tell which of the three views was tapped.
            listener.onText(item.questionId);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
