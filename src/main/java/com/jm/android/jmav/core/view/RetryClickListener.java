/*
 * Retry button of the error state drawn for event 4097: a click shows loading state 2 with no
 * buttons, then calls start on the pipe with a true argument and stop with none.
 */
package com.jm.android.jmav.core.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {
    final JavViewEventHandler eventHandler;

    RetryClickListener(JavViewEventHandler javViewEventHandler) {
        this.eventHandler = javViewEventHandler;
    }

    @Override
    public void onClick(View v) {
        // The trace-engine enter call here and the exit call at the end bracket the click work.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.eventHandler.view.updateState(2, "正在加载...", null, null);
        this.eventHandler.view.pipe.start(new Object[]{Boolean.valueOf(true)});
        this.eventHandler.view.pipe.stop(new Object[0]);
        NBSEventTraceEngine.onClickEventExit();
    }
}
