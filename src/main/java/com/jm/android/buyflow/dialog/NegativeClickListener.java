/*
 * Forwards a tap on a MessageDialog's negative button to the controller's negative listener,
 * passing the dialog and BUTTON_NEGATIVE. It does not dismiss the dialog itself, so closing is
 * left to that listener.
 */
package com.jm.android.buyflow.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NegativeClickListener implements View.OnClickListener {

    final MessageDialog.MessageDialogController controller;
    final MessageDialog dialog;

    NegativeClickListener(MessageDialog.MessageDialogController controller, MessageDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no listener set, the tap has no effect.
        if(controller.negativeListener!=null){
            controller.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
