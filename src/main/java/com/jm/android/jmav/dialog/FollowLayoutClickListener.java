/*
 * Closes the follow host dialog when its layout is clicked; unlike the follow control it sends no
 * request, and the dismiss sits between the click trace enter and exit calls.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FollowLayoutClickListener implements View.OnClickListener {
    final FollowHostDialog host;

    FollowLayoutClickListener(FollowHostDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
