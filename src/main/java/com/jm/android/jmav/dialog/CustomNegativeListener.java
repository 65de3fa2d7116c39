/*
 * Closes a CustomDialog when its negative control is clicked and does nothing else; the dismiss
 * call sits between the click trace engine's enter and exit calls so the event is traced.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CustomNegativeListener implements View.OnClickListener {
    final CustomDialog dialog;

    CustomNegativeListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
