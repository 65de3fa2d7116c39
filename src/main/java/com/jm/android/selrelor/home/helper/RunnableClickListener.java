/*
 * Adapts a Runnable to a View click listener, which ViewFinder builds when binding a single id.
 * Each click runs the Runnable between the tracing engine's enter and exit hooks.
 */
package com.jm.android.selrelor.home.helper;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RunnableClickListener implements View.OnClickListener {
    final ViewFinder owner;
    final Runnable runnable;

    RunnableClickListener(ViewFinder owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        runnable.run();
        NBSEventTraceEngine.onClickEventExit();
    }
}
