/*
 * Routes clicks on a SelrelorDialog's ok and cancel buttons. The matching button dismisses the
 * wrapped dialog if it is still showing, then runs the positive or negative callback.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmCancelClickListener implements View.OnClickListener {

    final SelrelorDialog dialog;

    ConfirmCancelClickListener(SelrelorDialog selrelorDialog) {
        this.dialog = selrelorDialog;
    }

    @Override
    public void onClick(View version) {
        NBSEventTraceEngine.onClickEventEnter(version, this);
        // Views other than okButton and cancelButton fall through and do nothing.
        int ids = version.getId();
        if (ids == R.id.okButton) {
            if (this.dialog.dialog.isShowing()) {
                this.dialog.dialog.dismiss();
            }
            // positiveCallback and negativeCallback are invoked without null checks, so both must
            // be set.
            this.dialog.positiveCallback.onClick();
        } else if (ids == R.id.cancelButton) {
            if (this.dialog.dialog.isShowing()) {
                this.dialog.dialog.dismiss();
            }
            this.dialog.negativeCallback.onClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
