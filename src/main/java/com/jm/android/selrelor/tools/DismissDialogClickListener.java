/*
 * On click, dismisses the owning ShareHelper's dialog. There is no fast-click guard, so each tap
 * dismisses, wrapped in click-trace enter and exit calls.
 */
package com.jm.android.selrelor.tools;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissDialogClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.owner.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    final ShareHelper owner;

    DismissDialogClickListener(ShareHelper helper) {
        owner = helper;
    }
}
