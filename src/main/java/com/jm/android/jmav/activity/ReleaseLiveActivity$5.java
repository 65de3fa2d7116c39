/*
 * Shows the activity's selectDialog when its view is clicked, logging the click with the crash
 * tracker inside the instrumentation enter and exit pair.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReleaseLiveActivity$5
        implements View.OnClickListener {
    final ReleaseLiveActivity activity;

    ReleaseLiveActivity$5(ReleaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CrashTracker.onClick(view);
        // selectDialog is used without a null check, so the activity must create it before this
        // view can be clicked.
        activity.selectDialog.show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
