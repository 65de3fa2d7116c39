/*
 * Click wrapper that runs an optional inner listener with the clicked view and then dismisses the
 * dialog, bracketed by the NBS trace enter and exit calls.
 */
package com.jm.android.jmav.util;

import android.view.View;

import com.jm.android.jmav.dialog.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ClickThenDismissListener implements View.OnClickListener {
    final View.OnClickListener listener;

    final CustomDialog dialog;

    ClickThenDismissListener(View.OnClickListener listener, CustomDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (listener != null) {
            listener.onClick(v);
        }

        // Runs even when no inner listener was given, so the dialog must be non-null.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
