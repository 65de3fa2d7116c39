/*
 * Handles the positive button of the gag confirmation. It closes the confirmation dialog and then
 * calls the member dialog's ungagUser or gagUser, chosen by the muted flag read at the moment of
 * the press.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GagConfirmListener implements View.OnClickListener {
    final GagClickListener gagClickListener;
    final NetWeakDialog confirmDialog;

    GagConfirmListener(GagClickListener gagClickListener, NetWeakDialog confirmDialog) {
        this.gagClickListener = gagClickListener;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.confirmDialog.dismiss();
        // The flag comes from the shared dialog rather than a captured copy, so the latest state
        // set by the success callbacks decides the call.
        if (this.gagClickListener.dialog.muted) {
            this.gagClickListener.dialog.ungagUser();
        } else {
            this.gagClickListener.dialog.gagUser();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
