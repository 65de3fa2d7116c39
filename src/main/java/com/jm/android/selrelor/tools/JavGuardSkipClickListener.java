/*
 * On click, calls ShareHelper.skipJavGuard with the owner and its context, after dropping fast
 * repeated taps.
 */
package com.jm.android.selrelor.tools;

import android.view.View;

import com.jm.android.jmav.util.DialogNetworkUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class JavGuardSkipClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A rapid repeat returns here, calling the trace exit first so that the enter call above
        // stays matched.
        if (DialogNetworkUtil.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        ShareHelper.skipJavGuard(this.owner, this.owner.context);
        NBSEventTraceEngine.onClickEventExit();
    }

    final ShareHelper owner;

    JavGuardSkipClickListener(ShareHelper helper) {
        owner = helper;
    }
}
