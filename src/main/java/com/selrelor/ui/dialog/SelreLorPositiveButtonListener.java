/*
 * Handles taps on the owning dialog's positive button: an optional auto-dismiss comes first, then
 * the owner's positive callback runs, all wrapped between the trace-engine enter and exit calls.
 */
package com.selrelor.ui.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SelreLorPositiveButtonListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (owner.mDialog.isShowing() && !owner.forbidAutoDismiss)
            owner.mDialog.dismiss();
        // Runs after any dismissal, so when auto-dismiss applies the callback fires with the
        // dialog already closed.
        owner.mPositiveButtonOnClickListener.onClick();
        NBSEventTraceEngine.onClickEventExit();
    }

    final SelreLorDialog owner;

    SelreLorPositiveButtonListener(SelreLorDialog dialog) {
        owner = dialog;
    }
}
