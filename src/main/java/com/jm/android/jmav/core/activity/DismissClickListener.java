/*
 * Click listener whose only action is dismissing the given dialog. The dismiss call sits between
 * the event-trace engine's enter and exit hooks.
 */
package com.jm.android.jmav.core.activity;

import android.view.View;

import com.jm.android.jmav.dialog.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissClickListener implements View.OnClickListener {
    final JavActivity activity;
    final CustomDialog dialog;

    DismissClickListener(JavActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Enter must come before the handling and exit after it, so any work added to this click
        // belongs between the two calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
