/*
 * Reports a tap on an answer's like area to the ReplyCallback, passing the answer id and its
 * zanChecked flag. The listener changes no view itself. A null callback makes the tap do nothing.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.view.View;

import com.jm.android.selrelor.detail.qstanswer.callback.ReplyCallback;
import com.jm.android.selrelor.detail.qstanswer.model.AnswerItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ZanClickListener implements View.OnClickListener {
    final AnswerViewHolder holder;
    final ReplyCallback callback;
    final AnswerItem item;

    ZanClickListener(AnswerViewHolder holder, ReplyCallback callback, AnswerItem item) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (callback != null) {
            // zanChecked is read from the AnswerItem at tap time, so any change the callback makes
            // to that object is seen on the next tap.
            callback.onStateUpdated(item.answerId, item.zanChecked);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
