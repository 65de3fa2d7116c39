/*
 * Forwards a tap on an answer row to the ReplyCallback, handing over the whole AnswerItem that was
 * bound when the listener was made. A null callback makes the tap do nothing, and the trace engine
 * calls bracket the handler on both paths.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.view.View;

import com.jm.android.selrelor.detail.qstanswer.callback.ReplyCallback;
import com.jm.android.selrelor.detail.qstanswer.model.AnswerItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AnswerClickListener implements View.OnClickListener {
    final AnswerViewHolder holder;
    final ReplyCallback callback;
    final AnswerItem item;

    AnswerClickListener(AnswerViewHolder holder, ReplyCallback callback, AnswerItem item) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (callback != null) {
            callback.onReplyLoaded(item);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
