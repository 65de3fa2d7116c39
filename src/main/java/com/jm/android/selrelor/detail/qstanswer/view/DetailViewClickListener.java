/*
 * Calls onShow on a QstAnswerDetailView's detailClickListener when clicked, and does nothing
 * beyond tracing when none is set.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DetailViewClickListener implements View.OnClickListener {
    final QstAnswerDetailView view;
    DetailViewClickListener(QstAnswerDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (view.detailClickListener != null) {
            view.detailClickListener.onShow();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
