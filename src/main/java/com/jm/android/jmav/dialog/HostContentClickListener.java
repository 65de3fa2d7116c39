/*
 * Records a click trace enter and exit and does nothing more, so a click on this content neither
 * dismisses the follow host dialog nor sends a request.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HostContentClickListener implements View.OnClickListener {
    final FollowHostDialog host;

    HostContentClickListener(FollowHostDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
