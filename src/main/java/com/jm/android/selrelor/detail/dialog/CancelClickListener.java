/*
 * Click handler that closes the given AddressSlideDialog, wrapping the dismiss between the trace
 * engine's enter and exit calls.
 */
package com.jm.android.selrelor.detail.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelClickListener implements View.OnClickListener {
    final AddressSlideDialog dialog;

    CancelClickListener(AddressSlideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only dismisses; none of the dialog's selected fields are reset here.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
