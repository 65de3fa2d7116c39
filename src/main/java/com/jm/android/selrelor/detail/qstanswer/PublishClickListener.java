/*
 * Click listener for the question activity whose body only records the click with the NBS event
 * trace engine and triggers no other action.
 */
package com.jm.android.selrelor.detail.qstanswer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PublishClickListener implements View.OnClickListener {

    final QAnswerQustActivity activity;

    PublishClickListener(QAnswerQustActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The enter call comes before the exit call so the traced click is opened and then closed.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

}
