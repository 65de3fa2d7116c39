/*
 * On click, dismisses the owning ShareHelper's dialog, but only when the tap is not a fast repeat.
 */
package com.jm.android.selrelor.tools;

import android.view.View;

import com.jm.android.jmav.util.DialogNetworkUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class JavGuardDismissClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // This differs from CloseDialogClickListener and DismissDialogClickListener, which dismiss
        // on every tap. The trace exit runs on the early return too.
        if (DialogNetworkUtil.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        this.owner.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    final ShareHelper owner;

    JavGuardDismissClickListener(ShareHelper helper) {
        owner = helper;
    }
}
