/*
 * Delegates a click to the activity's onOptionClick, after logging the view with the crash tracker
 * and between the instrumentation enter and exit calls.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReleaseLiveActivity$7
        implements View.OnClickListener {
    final ReleaseLiveActivity activity;

    ReleaseLiveActivity$7(ReleaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CrashTracker.onClick(view);
        // All option handling lives in the activity; this listener holds no state besides the
        // activity reference.
        activity.onOptionClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
