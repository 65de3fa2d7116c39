package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Default positive action of NetWeakDialog. It is replaced when setPositiveButton receives a
 * non-null listener.
 */
@NBSInstrumented
class PositiveDismissListener implements View.OnClickListener {
    final NetWeakDialog dialog;

    PositiveDismissListener(NetWeakDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
