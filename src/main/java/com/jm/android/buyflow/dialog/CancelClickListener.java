/*
 * Dismisses a ListDialog2 when its positive button is tapped. ListDialog2's controller attaches
 * this listener only when the button text is non-empty.
 */
package com.jm.android.buyflow.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelClickListener implements View.OnClickListener {

    final ListDialog2.ListDialogController controller;
    final ListDialog2 dialog;

    CancelClickListener(ListDialog2.ListDialogController controller, ListDialog2 dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The showing check keeps a tap from dismissing a dialog that is already gone.
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
