/*
 * Forwards a click to the QstAnswerAskEnterView's clickListener as index 1, between
 * NBSEventTraceEngine enter and exit calls.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AskEnterFirstClickListener implements View.OnClickListener {
    final QstAnswerAskEnterView view;

    AskEnterFirstClickListener(QstAnswerAskEnterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // clickListener is read on each click, so one set after construction still applies, and a
        // null one turns the click into tracing only.
        if (view.clickListener != null) {
            view.clickListener.onIndexChanged(1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
