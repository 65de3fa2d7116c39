/*
 * On click, calls the owning ShareHelper's shareToMoments with its stored context, after dropping
 * fast repeated taps.
 */
package com.jm.android.selrelor.tools;

import android.view.View;

import com.jm.android.jmav.util.DialogNetworkUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class JavGuardCancelClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The early return must still call the trace exit, otherwise the enter call made above
        // would be left unmatched.
        if (DialogNetworkUtil.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        this.owner.shareToMoments(this.owner.context);
        NBSEventTraceEngine.onClickEventExit();
    }

    final ShareHelper owner;

    JavGuardCancelClickListener(ShareHelper helper) {
        owner = helper;
    }
}
