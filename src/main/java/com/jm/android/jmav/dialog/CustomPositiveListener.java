/*
 * Closes a CustomDialog when its positive control is clicked, with no other action; the dismiss
 * sits between the click trace engine's enter and exit calls, just like the negative listener.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CustomPositiveListener implements View.OnClickListener {
    final CustomDialog dialog;

    CustomPositiveListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
