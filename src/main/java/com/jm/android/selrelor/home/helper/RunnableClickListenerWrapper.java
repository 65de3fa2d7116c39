/*
 * Adapts a Runnable to a click listener for ViewFinder's multi-id binding, where one instance is
 * shared by all the listed views. Each click runs the Runnable between the tracing enter and exit
 * hooks.
 */
package com.jm.android.selrelor.home.helper;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RunnableClickListenerWrapper implements View.OnClickListener {
    final ViewFinder owner;
    final Runnable runnable;

    RunnableClickListenerWrapper(ViewFinder owner, Runnable runnable) {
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
