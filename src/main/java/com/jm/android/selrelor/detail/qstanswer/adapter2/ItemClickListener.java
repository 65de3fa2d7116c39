/*
 * Sends the question id to a StringCallback when any part of a QuestionViewHolder row is tapped. A
 * null callback makes the tap a no-op, and the trace engine calls bracket the handler either way.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.view.View;

import com.jm.android.selrelor.detail.qstanswer.callback.StringCallback;
import com.jm.android.selrelor.detail.qstanswer.model.Question;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ItemClickListener implements View.OnClickListener {
    final QuestionViewHolder holder;
    final StringCallback listener;
    final Question item;

    ItemClickListener(QuestionViewHolder holder, StringCallback listener, Question item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (listener != null) {
            // Only the id is passed on, not the Question itself, and it is not checked here.
            listener.onText(item.questionId);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
