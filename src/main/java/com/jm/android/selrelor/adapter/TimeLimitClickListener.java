/*
 * Forwards a tap on a time-limit item to the adapter's listener, with the adapter's card bean and
 * the position captured when this listener was made.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TimeLimitClickListener implements View.OnClickListener {
    final TimeLimitAdapter adapter;
    final int position;

    TimeLimitClickListener(TimeLimitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The adapter's listener must be set before the click, or this call throws.
        this.adapter.listener.onItemClick(this.adapter.cardBean, this.position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
