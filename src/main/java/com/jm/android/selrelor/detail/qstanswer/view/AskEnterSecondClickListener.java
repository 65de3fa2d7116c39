/*
 * Forwards a click to the QstAnswerAskEnterView's clickListener as index 2, the counterpart of
 * AskEnterFirstClickListener's index 1.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AskEnterSecondClickListener implements View.OnClickListener {
    final QstAnswerAskEnterView view;

    AskEnterSecondClickListener(QstAnswerAskEnterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null clickListener is skipped, leaving only the enter and exit tracing calls.
        if (view.clickListener != null) {
            view.clickListener.onIndexChanged(2);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
