/*
 * Click listener that closes the owning CardActivity, wrapping the finish call in NBS event-trace
 * enter and exit calls.
 */
package com.sensetime.card;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class FinishOnClickListener implements View.OnClickListener {
    final CardActivity activity;

    FinishOnClickListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Enter is called before finish and exit after, so the trace covers the whole click.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
