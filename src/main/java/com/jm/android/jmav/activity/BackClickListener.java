/*
 * Closes the owning LiveMoreActivity on a tap, after reporting the click to the NBS
 * instrumentation and to CrashTracker.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {

    final LiveMoreActivity owner;

    BackClickListener(LiveMoreActivity liveMoreActivity) {
        owner = liveMoreActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CrashTracker.onClick(v);
        owner.finish();
        // Pairs with onClickEventEnter and runs once finish() has returned.
        NBSActionInstrumentation.onClickEventExit();
    }
}
