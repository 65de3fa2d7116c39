/*
 * On click, passes the owning ShareHelper and its context to ShareHelper.startJavGuard, after
 * dropping fast repeated taps.
 */
package com.jm.android.selrelor.tools;

import android.view.View;

import com.jm.android.jmav.util.DialogNetworkUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class JavGuardClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A dropped tap still calls the trace exit, so every enter call is matched even on the
        // early return.
        if (DialogNetworkUtil.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        ShareHelper.startJavGuard(this.owner, this.owner.context);
        NBSEventTraceEngine.onClickEventExit();
    }

    final ShareHelper owner;

    JavGuardClickListener(ShareHelper helper) {
        owner = helper;
    }
}
