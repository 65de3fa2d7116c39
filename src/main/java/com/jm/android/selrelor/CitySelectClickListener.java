/*
 * Forwards a tap to its city-selection activity, which saves the selection and finishes. The call
 * sits between the trace engine's click enter and exit hooks so that the event is bracketed.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CitySelectClickListener implements View.OnClickListener {
    final CitySelectActivity activity;

    CitySelectClickListener(final CitySelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.saveSelectionAndFinish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
