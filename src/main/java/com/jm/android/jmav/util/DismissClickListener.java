/*
 * Click wrapper that dismisses the dialog first and then, only when its index is 0, calls the
 * listener; other indexes just close the dialog.
 */
package com.jm.android.jmav.util;

import android.view.View;

import com.jm.android.jmav.dialog.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class DismissClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    final View.OnClickListener listener;

    final int index;

    DismissClickListener(CustomDialog dialog, int which, View.OnClickListener listener) {
        this.dialog = dialog;
        this.index = which;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        if (index == 0 && listener != null) {
            // The listener gets null rather than the clicked view, so it must not read its
            // argument.
            listener.onClick(null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
