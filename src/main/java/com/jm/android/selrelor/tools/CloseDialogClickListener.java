/*
 * On click, dismisses the owning ShareHelper's dialog. Unlike the guarded listeners there is no
 * fast-click check, so every tap dismisses, wrapped in click-trace enter and exit calls.
 */
package com.jm.android.selrelor.tools;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseDialogClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.owner.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    final ShareHelper owner;

    CloseDialogClickListener(ShareHelper helper) {
        owner = helper;
    }
}
